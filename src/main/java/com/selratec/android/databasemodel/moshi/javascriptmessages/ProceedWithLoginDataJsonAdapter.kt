/*
 * Reads and writes ProceedWithLoginData as a JSON object with keys loginMethod and email. Both
 * fields are required, and each is checked twice: an explicit JSON null fails while reading that
 * key, and an absent key fails when the object is built after the loop. The login method is
 * converted by the adapter Moshi supplies for CustomMobileLoginMethod. Unknown keys are skipped.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProceedWithLoginDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<ProceedWithLoginData>() {
    /**
     * The index of each name here is the branch number selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loginMethod",
            "email")
    /**
     * This adapter is obtained from moshi, so reading and writing loginMethod follow whatever
     * adapter is registered for CustomMobileLoginMethod.
     */
    private val customMobileLoginMethodAdapter: JsonAdapter<CustomMobileLoginMethod> =
            moshi.adapter(CustomMobileLoginMethod::class.java, emptySet(), "loginMethod")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    public override fun toString(): String =
            StringBuilder(42).append("GeneratedJsonAdapter(").append("ProceedWithLoginData").append(')').toString()

    public override fun fromJson(reader: JsonReader): ProceedWithLoginData {
        reader.beginObject()
        var loginMethod: CustomMobileLoginMethod? = null
        var email: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"loginMethod":null,"email":"x"} fails here, before email is read.
                0 -> loginMethod = customMobileLoginMethodAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("loginMethod", "loginMethod", reader)

                // An explicit null email fails at this point, naming the field and the reader's
                // position.
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The first absent key in this order is the one reported: {} fails on loginMethod, not on
        // email.
        return ProceedWithLoginData(
                loginMethod = loginMethod ?: throw Util.missingProperty("loginMethod",
                        "loginMethod", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ProceedWithLoginData?) {
        // A null value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginMethod")
        // The nested adapter writes the login method value under the name set just above.
        customMobileLoginMethodAdapter.toJson(writer, value.loginMethod)

        writer.name("email")
        stringAdapter.toJson(writer, value.email)

        writer.endObject()
    }
}
