/*
 * A Moshi factory that serves one shared adapter for every Resource type, whatever its type
 * argument, when the type carries no qualifier annotations.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.network.Resource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.net.URL

/** Writes any Resource<A> as its URL string and reads one back from it. */
class ResourceAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (annotations.isEmpty() && Types.getRawType(type) == Resource::class.java) ResourceAdapter.nullSafe() else null

    private object ResourceAdapter : JsonAdapter<Resource<Any?>>() {
        /**
         * The URL constructor throws on a malformed string; the result has no token, headers or
         * query, so a round trip keeps only the URL.
         */
        override fun fromJson(reader: JsonReader): Resource<Any?> = Resource.apply(URL(reader.nextString()))

        override fun toJson(writer: JsonWriter, value: Resource<Any?>?) {
            writer.value(value.toString())
        }
    }
}
