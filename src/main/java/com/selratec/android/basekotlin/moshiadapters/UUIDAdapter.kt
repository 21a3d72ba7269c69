/*
 * Moshi adapter that stores a UUID as its standard hyphenated string.
 */
package com.selratec.android.basekotlin.moshiadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

class UUIDAdapter {
    @ToJson
    fun toJson(uuid: UUID): String {
        return uuid.toString()
    }

    @FromJson
    fun fromJson(uuid: String): UUID {
        // Invalid text throws IllegalArgumentException.
        return UUID.fromString(uuid)
    }
}
