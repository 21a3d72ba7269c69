package com.selratec.android.databasemodel.moshi

import com.selratec.android.network.Resource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.net.URL

/**
 * Serializes every Resource<X> as the JSON string of its URL.
 */
class ResourceAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (annotations.isEmpty() && Types.getRawType(type) == Resource::class.java) ResourceAdapter.nullSafe() else null

    private object ResourceAdapter : JsonAdapter<Resource<Any>>() {
        override fun fromJson(reader: JsonReader): Resource<Any> = Resource.apply(URL(reader.nextString()))

        override fun toJson(writer: JsonWriter, value: Resource<Any>?) {
            writer.value(value.toString())
        }
    }
}
