/*
 * Reads and writes ProceedWithLogin as a JSON object holding one required key, data. The inner
 * object is converted by the adapter Moshi supplies for ProceedWithLoginData, so the
 * required-field checks for loginMethod and email happen there. An explicit null and an absent
 * data key are both rejected. Unknown keys are skipped.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProceedWithLoginJsonAdapter(moshi: Moshi) :
        JsonAdapter<ProceedWithLogin>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * Asking moshi for this adapter lets the nested object use its own adapter for both reading
     * and writing.
     */
    private val proceedWithLoginDataAdapter: JsonAdapter<ProceedWithLoginData> =
            moshi.adapter(ProceedWithLoginData::class.java, emptySet(), "data")

    public override fun toString(): String =
            StringBuilder(38).append("GeneratedJsonAdapter(").append("ProceedWithLogin").append(')').toString()

    public override fun fromJson(reader: JsonReader): ProceedWithLogin {
        reader.beginObject()
        var data: ProceedWithLoginData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Any failure inside the nested object, such as a missing email, is raised from
                // this call.
                0 -> data = proceedWithLoginDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("data", "data", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} skips the unknown key and then fails here because data was
        // never read.
        return ProceedWithLogin(
                data = data ?: throw Util.missingProperty("data", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ProceedWithLogin?) {
        // A null value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        proceedWithLoginDataAdapter.toJson(writer, value.data)

        writer.endObject()
    }
}
