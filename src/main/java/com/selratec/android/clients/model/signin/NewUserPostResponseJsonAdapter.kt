/*
 * Converts NewUserPostResponse to and from a JSON object whose single key, userUri, holds a
 * Resource<User>. The field's conversion goes to whatever adapter the Moshi instance has for
 * Resource<User>, looked up once at construction. Reading loops over every key, keeps the last
 * userUri seen, and only then builds the object.
 */
package com.selratec.android.clients.model.signin

import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewUserPostResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewUserPostResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userUri")
    private val resourceOfUserAdapter: JsonAdapter<Resource<User>> =
        moshi.adapter(Types.newParameterizedType(Resource::class.java, User::class.java), emptySet(), "userUri")

    override fun toString(): String = "GeneratedJsonAdapter(${"NewUserPostResponse"})"

    override fun fromJson(reader: JsonReader): NewUserPostResponse {
        var userUri: Resource<User>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A userUri of JSON null throws here; a body without the key gets past the loop
                // and throws at construction below.
                0 -> userUri = resourceOfUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUri", "userUri", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewUserPostResponse(
            userUri = userUri ?: throw Util.missingProperty("userUri", "userUri", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewUserPostResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userUri")
        resourceOfUserAdapter.toJson(writer, value.userUri)
        writer.endObject()
    }
}
