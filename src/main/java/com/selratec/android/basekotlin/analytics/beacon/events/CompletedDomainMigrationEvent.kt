/*
 * Beacon event data holding one user id, which the generated Moshi adapter requires and rejects
 * when null.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompletedDomainMigrationEvent(val userId: Long) : BeaconEventData() {
    override val name: String = "completedDomainMigration"
}
