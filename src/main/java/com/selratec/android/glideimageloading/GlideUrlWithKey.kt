/*
 * GlideUrl whose cache key is a caller-supplied string rather than the URL, so different URLs with
 * one key share a cache entry.
 */
package com.selratec.android.glideimageloading

import com.bumptech.glide.load.model.GlideUrl

class GlideUrlWithKey(private val url: String?, private val key: String): GlideUrl(url) {
    override fun getCacheKey() = key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlideUrlWithKey) return false

        // Equality needs both the url and the key to match.
        return url == other.url &&
            key == other.key
    }

    override fun hashCode(): Int {
        return (url?.hashCode() ?: 0) * 31 + (key?.hashCode() ?: 0)
    }

    override fun toString() = "GlideUrlWithKey(url=$url, key=$key)"
}
