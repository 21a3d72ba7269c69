/*
 * Converts BasicIncrementMetricOperation to and from a JSON object with operation and parameters
 * keys, passing each value to an adapter taken from the given Moshi instance. Reading accepts the
 * two keys in any order and skips unknown keys. It throws if either value is null or missing.
 * Writing always emits both keys, operation first.
 */
package com.selratec.android.basekotlin.analytics.statsd

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasicIncrementMetricOperationJsonAdapter(moshi: Moshi) :
        JsonAdapter<BasicIncrementMetricOperation>() {
    /**
     * The position in this list sets what selectName returns: operation is 0 and parameters is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("operation", "parameters")

    private val incrementMetricNameAdapter: JsonAdapter<IncrementMetricName> =
            moshi.adapter(IncrementMetricName::class.java, emptySet(), "operation")

    private val basicMobileTagInfoAdapter: JsonAdapter<BasicMobileTagInfo> =
            moshi.adapter(BasicMobileTagInfo::class.java, emptySet(), "parameters")

    override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("BasicIncrementMetricOperation").append(')') }

    override fun fromJson(reader: JsonReader): BasicIncrementMetricOperation {
        var operation: IncrementMetricName? = null
        var parameters: BasicMobileTagInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any other key, and that key and its value are skipped, so
            // extra keys between the two known ones do not stop parsing.
            when (reader.selectName(options)) {
                0 -> operation = incrementMetricNameAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("operation", "operation", reader)

                1 -> parameters = basicMobileTagInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("parameters", "parameters", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing field throws a JsonDataException that names it. If a key appears twice, the
        // later value wins because the variable is simply assigned again.
        return BasicIncrementMetricOperation(
                 operation ?: throw Util.missingProperty("operation", "operation", reader),
                 parameters ?: throw Util.missingProperty("parameters", "parameters", reader))
    }

    /**
     * A null value is refused here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BasicIncrementMetricOperation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operation")
        incrementMetricNameAdapter.toJson(writer, value.operation)

        writer.name("parameters")
        basicMobileTagInfoAdapter.toJson(writer, value.parameters)

        writer.endObject()
    }
}
