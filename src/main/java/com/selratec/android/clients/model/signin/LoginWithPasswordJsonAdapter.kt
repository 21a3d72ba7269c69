/*
 * Converts LoginWithPassword to and from a JSON object with the keys username and password.
 * fromJson collects each key into a local and skips names it does not know. It builds the object
 * only after the closing brace, so key order does not matter. toJson always writes username first,
 * then password. One String adapter, fetched from the Moshi instance once at construction, serves
 * both fields.
 */
package com.selratec.android.clients.model.signin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginWithPasswordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginWithPassword>() {
    /**
     * selectName returns the index in this list: 0 for username, 1 for password, and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    override fun toString(): String = "GeneratedJsonAdapter(${"LoginWithPassword"})"

    override fun fromJson(reader: JsonReader): LoginWithPassword {
        var username: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value wins; an explicit JSON null throws
                // instead of being kept.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginWithPassword(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginWithPassword?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
