package com.selratec.android.appmigrator

import com.selratec.android.network.Resource

import java.net.URL

/**
 * Replaces every occurrence of from with to in the resource's string form, e.g.
 * "users.selratec.com" becomes "users.lucid.app".
 */
class ReplacementData(private val from: String, private val to: String) {

    /**
     * URL throws MalformedURLException if the replaced string is not a valid URL.
     */
    fun <T> replaceIn(resource: Resource<T>): Resource<T> =
            Resource.apply(URL(resource.toString().replace(from, to)))
}
