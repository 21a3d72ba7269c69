package com.selratec.android.basekotlin.moshiadapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.math.BigDecimal

/**
 * Reads Long values leniently: a number written as a double or in exponent form (1.5E12) is
 * truncated to a Long instead of failing.
 */
class LongNumberAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        when {
            annotations.isNotEmpty() -> null
            type == Long::class.javaPrimitiveType -> LongNumberAdapter
            type == Long::class.javaObjectType -> LongNumberAdapter.nullSafe()
            else -> null
        }

    private object LongNumberAdapter : JsonAdapter<Long>() {
        override fun fromJson(reader: JsonReader): Long {
            val number = reader.nextString()
            return number.toLongOrNull() ?: BigDecimal(number).toLong()
        }

        override fun toJson(writer: JsonWriter, value: Long?) {
            writer.value(value)
        }
    }
}
