/*
 * Converts SuccessfulLoginInfo to and from the JSON object {token, user}. Two adapters are taken
 * from the Moshi instance at construction: one for the String token and one for Resource<User>. So
 * how user is read and written depends on the Resource adapter that instance holds. fromJson fails
 * on a null or missing key and ignores keys other than the two; toJson writes token, then user.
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

class SuccessfulLoginInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SuccessfulLoginInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "user")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")
    /**
     * Types.newParameterizedType keeps the User type argument, so Moshi looks up an adapter for
     * Resource<User> rather than for the raw Resource.
     */
    private val resourceOfUserAdapter: JsonAdapter<Resource<User>> =
        moshi.adapter(Types.newParameterizedType(Resource::class.java, User::class.java), emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(${"SuccessfulLoginInfo"})"

    override fun fromJson(reader: JsonReader): SuccessfulLoginInfo {
        var token: String? = null
        var user: Resource<User>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                1 -> user = resourceOfUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON object with only a token, such as {"token":"t"}, reaches this line with user
        // still null and throws the missing-property error for user.
        return SuccessfulLoginInfo(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SuccessfulLoginInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("user")
        resourceOfUserAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
