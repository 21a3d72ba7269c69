/*
 * Converts UpdateInvite to and from JSON with Moshi, giving each value to a per-type adapter.
 * fromJson matches each key by its index in a fixed options table and collects the values into
 * nullable locals. It then requires role and resent, while expired and restrictToAccount stay null
 * when absent. toJson writes all four keys in a fixed order.
 */
package com.selratec.android.clients.model.collaborators

import com.selratec.android.basekotlin.Roles
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateInviteJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateInvite>() {
    /**
     * The position of each name here is the index that selectName returns, so it must match the
     * when branches in fromJson: 0 is role, 1 resent, 2 expired, 3 restrictToAccount.
     */
    private val options = JsonReader.Options.of("role",
            "resent",
            "expired",
            "restrictToAccount")

    private val rolesAdapter = moshi.adapter<Roles>(Roles::class.java, emptySet(), "role")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "resent")

    /**
     * Shared by expired and restrictToAccount; it accepts JSON null, so either field may stay
     * null.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "expired")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateInvite)"
    }

    override fun fromJson(reader: JsonReader): UpdateInvite {
        reader.beginObject()
        var role: Roles? = null
        var resent: Boolean? = null
        var expired: Boolean? = null
        var restrictToAccount: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for role throws here, while a missing role key is caught
                // later by missingProperty when the result is built.
                0 -> role = rolesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "role", "role", reader)
                1 -> resent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resent", "resent", reader)
                2 -> expired = nullableBooleanAdapter.fromJson(reader)
                3 -> restrictToAccount = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateInvite(role?:throw Util.missingProperty("role", "role", reader),
                resent?:throw Util.missingProperty("resent", "resent", reader),
                expired,
                restrictToAccount)
    }

    override fun toJson(writer: JsonWriter, value: UpdateInvite?) {
        if (value == null) {
            // A null value throws unless the adapter is wrapped with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role")
        rolesAdapter.toJson(writer, value.role)
        writer.name("resent")
        booleanAdapter.toJson(writer, value.resent)
        writer.name("expired")
        nullableBooleanAdapter.toJson(writer, value.expired)
        writer.name("restrictToAccount")
        nullableBooleanAdapter.toJson(writer, value.restrictToAccount)
        writer.endObject()
    }
}
