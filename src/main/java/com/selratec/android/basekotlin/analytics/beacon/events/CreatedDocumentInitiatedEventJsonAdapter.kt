/*
 * Converts CreatedDocumentInitiatedEvent to and from JSON with Moshi. fromJson reads keys in any
 * order, rejects null or missing required fields, and records which optional fields appeared in a
 * bit mask. It then builds the event through Kotlin's defaults-aware constructor. toJson writes
 * all five fields in a fixed order.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CreatedDocumentInitiatedEventJsonAdapter(moshi: Moshi) : JsonAdapter<CreatedDocumentInitiatedEvent>() {
    /**
     * Key order sets the indexes selectName returns: userId is 0 through revisionId at 4.
     */
    private val options = JsonReader.Options.of("userId", "method", "flowId", "modalId", "revisionId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "userId")

    private val createdDocumentInitiatedMethodAdapter: JsonAdapter<CreatedDocumentInitiatedMethod> = moshi.adapter(CreatedDocumentInitiatedMethod::class.java, emptySet(), "method")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "flowId")

    /**
     * Serves both modalId and revisionId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "modalId")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("CreatedDocumentInitiatedEvent").append(')')
    }

    /**
     * The reflective constructor lookup is cached after first use; volatile publishes it across
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CreatedDocumentInitiatedEvent>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CreatedDocumentInitiatedEvent {
        var userId: Long? = null
        var method: CreatedDocumentInitiatedMethod? = null
        var flowId: String? = null
        var modalId: String? = null
        var revisionId: String? = null
        // All bits set means every defaulted parameter takes its default; bits are cleared as
        // optional keys are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = longAdapter.fromJson(reader)
                    // A present but null userId fails here, separately from a missing key, which
                    // is caught at construction.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                }
                1 -> {
                    method = createdDocumentInitiatedMethodAdapter.fromJson(reader)
                    if (method == null) {
                        throw Util.unexpectedNull("method", "method", reader)
                    }
                }
                2 -> {
                    flowId = stringAdapter.fromJson(reader)
                    if (flowId == null) {
                        throw Util.unexpectedNull("flowId", "flowId", reader)
                    }
                }
                3 -> {
                    modalId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3, modalId's parameter position, so the constructor keeps the
                    // value read, even a JSON null, instead of the default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    revisionId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 4 for revisionId; if both optionals were read, mask0 ends as
                    // 0xffffffe7, and if neither was read it stays -1.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The signature is the five fields plus the int mask and the marker type, the shape
            // Kotlin uses for constructors with default arguments.
            localConstructor = CreatedDocumentInitiatedEvent::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    CreatedDocumentInitiatedMethod::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // A required key absent from the JSON throws missingProperty; the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(userId ?: throw Util.missingProperty("userId", "userId", reader),
                method ?: throw Util.missingProperty("method", "method", reader),
                flowId ?: throw Util.missingProperty("flowId", "flowId", reader),
                modalId,
                revisionId,
                mask0,
                null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CreatedDocumentInitiatedEvent?) {
        // Nullable events must go through nullSafe, which handles null before it reaches this
        // adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value.userId)
        writer.name("method")
        createdDocumentInitiatedMethodAdapter.toJson(writer, value.method)
        writer.name("flowId")
        stringAdapter.toJson(writer, value.flowId)
        writer.name("modalId")
        nullableStringAdapter.toJson(writer, value.modalId)
        writer.name("revisionId")
        nullableStringAdapter.toJson(writer, value.revisionId)
        writer.endObject()
    }
}
