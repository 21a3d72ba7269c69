/*
 * Names how an approval request was opened; Moshi reads and writes each constant as its @Json
 * phrase.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class ApprovalRequestOpenMethod {
    @Json(name = "request notification")
    REQUEST_NOTIFICATION,
    @Json(name = "request email")
    REQUEST_EMAIL,
    @Json(name = "approved email")
    APPROVED_EMAIL,
    @Json(name = "approved notification")
    APPROVED_NOTIFICATION
}
