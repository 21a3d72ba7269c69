package com.selratec.android.network.model

import java.net.URL

/** A team group that a document or folder can be shared with; equal when name and URL are. */
data class Group(private val name: String, private val uri: URL) {
    fun name(): String = name
    fun uri(): URL = uri
}
