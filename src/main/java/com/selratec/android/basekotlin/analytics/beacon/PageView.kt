/*
 * Holds one page-view record as a BeaconAction; its generated Moshi adapter requires every field
 * except referringApp, userId and anonymousId.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class PageView(
    val id: String,
    val sessionId: String,
    val started: DateTime,
    val url: String,
    val referrer: String,
    val referringApp: String?,
    val product: String,
    val app: String,
    val appLocation: AppLocation,
    val appDetails: String,
    val appVersion: String,
    val userId: Long?,
    val anonymousId: String?
) : BeaconAction()
