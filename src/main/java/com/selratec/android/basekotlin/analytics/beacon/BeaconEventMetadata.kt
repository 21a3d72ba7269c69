/*
 * Metadata attached to each BeaconEvent; Moshi generates its adapter, and every field is required
 * and non-null.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class BeaconEventMetadata(
    val id: String,
    val sessionId: String,
    val pageViewId: String,
    val product: String,
    val logged: DateTime,
    val isOffline: Boolean
)
