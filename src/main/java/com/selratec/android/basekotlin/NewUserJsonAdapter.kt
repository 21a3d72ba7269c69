/*
 * Reads and writes NewUser JSON without reflection over fields. fromJson matches each name against
 * a fixed options table and reads values with shared String and Boolean adapters. It records which
 * defaulted fields appeared in a bitmask, then builds the object through NewUser's synthetic
 * defaults constructor, fetched by reflection once and cached. toJson writes all seven fields in
 * declaration order.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewUserJsonAdapter(moshi: Moshi) : JsonAdapter<NewUser>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches 0 to 6
     * must stay aligned with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "email",
        "password", "suite", "registrationProduct", "source", "seenTOS")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "seenTOS")

    /**
     * Volatile so a constructor cached by one thread is visible to others; if two threads race,
     * each does the lookup, and both find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NewUser>? = null

    override fun fromJson(reader: JsonReader): NewUser {
        var username: String? = null
        var email: String? = null
        var password: String? = null
        var suite: String? = null
        var registrationProduct: String? = null
        var source: String? = null
        // This false never reaches NewUser when the key is absent: bit 6 stays set, so the
        // constructor uses the default true.
        var seenTOS: Boolean? = false
        // All bits set means every parameter takes its default, and each optional field read
        // clears its bit (bit 3 suite through bit 6 seenTOS). Example: with only suite and source
        // present, -1 and 0xfffffff7 and 0xffffffdf gives 0xffffffd7, so registrationProduct and
        // seenTOS get their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        // An explicit JSON null is rejected here, while a missing key is only
                        // caught after the loop.
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }
                1 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                2 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                }
                3 -> {
                    suite = stringAdapter.fromJson(reader)
                    if (suite == null) {
                        throw Util.unexpectedNull("suite", "suite", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    registrationProduct = stringAdapter.fromJson(reader)
                    if (registrationProduct == null) {
                        throw Util.unexpectedNull("registrationProduct", "registrationProduct",
                            reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    seenTOS = booleanAdapter.fromJson(reader)
                    if (seenTOS == null) {
                        throw Util.unexpectedNull("seenTOS", "seenTOS", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Resolves the nine-argument constructor: seven properties, the default mask, and the
        // marker type Kotlin appends to such constructors.
        val localConstructor = constructorRef
            ?: NewUser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The three required fields throw missingProperty if their keys never appeared; the final
        // null fills the marker slot.
        return localConstructor.newInstance(
            username ?: throw Util.missingProperty("username", "username", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            password ?: throw Util.missingProperty("password", "password", reader),
            suite,
            registrationProduct,
            source,
            seenTOS,
            mask0,
            null)
    }

    /**
     * Defaulted fields are written even when they hold their default values, so the output always
     * has all seven keys.
     */
    override fun toJson(writer: JsonWriter, value: NewUser?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("suite")
        stringAdapter.toJson(writer, value.suite)
        writer.name("registrationProduct")
        stringAdapter.toJson(writer, value.registrationProduct)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("seenTOS")
        booleanAdapter.toJson(writer, value.seenTOS)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length of the built string.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("NewUser").append(')')
    }
}
