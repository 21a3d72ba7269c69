/*
 * Holds install attribution for the "installedMobileApp" beacon event: install and referrer-click
 * times plus five campaign strings, all nullable, with operatingSystem defaulting to ANDROID.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class InstalledMobileAppEvent constructor(
    val installationStartedAt: DateTime?,
    val referrerClickedAt: DateTime?,
    val campaignTerm: String?,
    val campaignName: String?,
    val campaignContent: String?,
    val campaignMedium: String?,
    val campaignSource: String?,
    val operatingSystem: OperatingSystem = OperatingSystem.ANDROID
): BeaconEventData() {
    override val name: String = "installedMobileApp"
}
