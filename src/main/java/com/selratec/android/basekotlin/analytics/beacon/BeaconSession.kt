/*
 * Describes one session as a BeaconAction: its id and start time, platform and language, device
 * and view sizes, cookie setting, first page, referrer and identifiers. Moshi generates its
 * adapter; only userId and googleAnalyticsClientId may be null.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class BeaconSession(
    val id: String,
    val started: DateTime,
    val userAgent: String,
    val platform: String,
    val language: String,
    val deviceHeight: Int,
    val deviceWidth: Int,
    val viewHeight: Int,
    val viewWidth: Int,
    val cookiesEnabled: Boolean,
    val initialPage: AppLocation,
    val referrer: String,
    val anonymousId: String,
    val userId: Long?,
    val googleAnalyticsClientId: String?
) : BeaconAction()
