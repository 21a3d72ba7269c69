package com.selratec.android.basekotlin.moshiadapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads Long values leniently: numbers that arrive in double or exponent form (1.0, 1.5E12) or as
 * strings are accepted and truncated to a Long.
 */
class LongNumberAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? = when {
        annotations.isNotEmpty() -> null
        type == Long::class.javaPrimitiveType -> LongNumberAdapter
        type == Long::class.javaObjectType -> LongNumberAdapter.nullSafe()
        else -> null
    }

    private object LongNumberAdapter : JsonAdapter<Long>() {
        override fun fromJson(reader: JsonReader): Long = reader.nextString().toBigDecimal().toLong()

        override fun toJson(writer: JsonWriter, value: Long?) {
            writer.value(value)
        }
    }
}
