/*
 * Reads and writes StartAuthFlow as a JSON object holding an Android Uri under authPath and an
 * integer under refId. Both sub-adapters are looked up once at construction and reused on every
 * call. fromJson gathers the two values and builds the object only after the closing brace,
 * failing if either is absent or null. toJson writes them back in the same order.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for moshi to encode [StartAuthFlow] to json and back to object
 */
public class StartAuthFlowJsonAdapter(moshi: Moshi) : JsonAdapter<StartAuthFlow>() {
    private val options: JsonReader.Options = JsonReader.Options.of("authPath", "refId")

    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "authPath")

    /**
     * Asking for the primitive int class yields an adapter that reads a JSON number into a
     * non-null Int. refId is held in an Int? local only so that a missing key can be detected.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "refId")

    /**
     * 35 is the exact result length: 21 for the prefix, 13 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StartAuthFlow").append(')')
    }

    override fun fromJson(reader: JsonReader): StartAuthFlow {
        var authPath: Uri? = null
        var refId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> authPath = uriAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authPath", "authPath", reader)
                1 -> {
                    refId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refId", "refId", reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null here and triggers missingProperty, with
        // authPath checked before refId.
        return StartAuthFlow(
            authPath = authPath ?: throw Util.missingProperty("authPath", "authPath", reader),
            refId = refId ?: throw Util.missingProperty("refId", "refId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StartAuthFlow?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authPath")
        uriAdapter.toJson(writer, value.authPath)
        writer.name("refId")
        intAdapter.toJson(writer, value.refId)
        writer.endObject()
    }
}
