/*
 * Converts AuthTokenResult to and from JSON with Moshi. Reading walks the object once, matching
 * each key against a fixed options list. It hands each value to either a String adapter or a
 * Resource<User> adapter, both obtained from the Moshi instance at construction. The result is
 * built only after the object is closed. Writing always emits authToken first, then userUri.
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

/**
 * ```kotlin
 * // AuthTokenResult
 * data class AuthTokenResult(
 *   val authToken: String,
 *   val userUri: Resource<User>
 * )
 * ```
 */
public class AuthTokenResultJsonAdapter(moshi: Moshi) : JsonAdapter<AuthTokenResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("authToken", "userUri")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authToken")

  private val resourceOfUserAdapter: JsonAdapter<Resource<User>> =
      moshi.adapter(Types.newParameterizedType(Resource::class.java, User::class.java), emptySet(),
      "userUri")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AuthTokenResult").append(')') }

  public override fun fromJson(reader: JsonReader): AuthTokenResult? {
    var authToken: String? = null
    var userUri: Resource<User>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options: 0 for authToken, 1 for userUri, or -1 for
      // any other key. Unknown keys have their name and value skipped, so extra fields are
      // tolerated.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a present key throws at once. A key that never appears is
          // reported after the loop as a missing property, and a repeated key keeps its last
          // value.
          authToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authToken",
              "authToken", reader)
        }
        1 -> userUri = resourceOfUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUri",
            "userUri", reader)
      }
    }
    reader.endObject()
    return AuthTokenResult(
        authToken = authToken ?: throw Util.missingProperty("authToken", "authToken", reader),
        userUri = userUri ?: throw Util.missingProperty("userUri", "userUri", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AuthTokenResult?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authToken")
    stringAdapter.toJson(writer, value.authToken)
    writer.name("userUri")
    resourceOfUserAdapter.toJson(writer, value.userUri)
    writer.endObject()
  }
}
