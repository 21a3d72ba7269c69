package com.selratec.android.basekotlin

import com.selratec.android.sharedmodel.rest.HttpWritable
import com.squareup.moshi.JsonAdapter

/** Writes a request body as JSON with a Moshi adapter. */
class MoshiHttpWritable<B>(private val jsonAdapter: JsonAdapter<B>) : HttpWritable<B> {
    override fun write(body: B): String = jsonAdapter.toJson(body)
}
