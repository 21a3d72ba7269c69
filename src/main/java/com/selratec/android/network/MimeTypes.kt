package com.selratec.android.network

/** The media types requests accept and send: plain JSON and the two versioned API forms. */
object MimeTypes {
    fun Json(): String = "application/json"
    fun JsonV1(): String = "application/json;version=1"
    fun JsonV2(): String = "application/json;version=2"
}
