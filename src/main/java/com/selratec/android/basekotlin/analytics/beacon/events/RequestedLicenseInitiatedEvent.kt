/*
 * Beacon event recording that a user requested a license and how; its adapter reads and writes
 * only userId and method.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

/**
 * User requested a license
 */
@JsonClass(generateAdapter = true)
data class RequestedLicenseInitiatedEvent(
    val userId: Long,
    val method: RequestedLicenseMethod
) : BeaconEventData() {
    override val name = "requestedLicenseInitiated"
}
