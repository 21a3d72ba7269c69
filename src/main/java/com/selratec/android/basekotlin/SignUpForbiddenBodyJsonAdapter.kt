/*
 * Converts SignUpForbiddenBody to and from a JSON object with one key, policy, and hands the
 * nested value to the Moshi adapter for SignUpForbiddenPolicy, which the constructor fetches once.
 * Reading loops over the object's names, keeps only policy and skips the rest, then builds the
 * body after endObject. Writing always emits the policy key and delegates its value to the same
 * nested adapter.
 */
package com.selratec.android.basekotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpForbiddenBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignUpForbiddenBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("policy")

    private val signUpForbiddenPolicyAdapter: JsonAdapter<SignUpForbiddenPolicy> =
        moshi.adapter(SignUpForbiddenPolicy::class.java, emptySet(), "policy")

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("SignUpForbiddenBody").append(')')
        }

    override fun fromJson(reader: JsonReader): SignUpForbiddenBody {
        var policy: SignUpForbiddenPolicy? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, while an absent key is caught only after
                    // the loop by missingProperty; if the key is repeated, the last value wins.
                    policy =
                        signUpForbiddenPolicyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "policy", "policy",
                                reader
                            )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignUpForbiddenBody(
            policy = policy
                ?: throw Util.missingProperty("policy", "policy", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        body: SignUpForbiddenBody?
    ) {
        if (body == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("policy")
        signUpForbiddenPolicyAdapter.toJson(writer, body.policy)
        writer.endObject()
    }
}
