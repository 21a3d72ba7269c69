/*
 * Beacon action pairing event metadata with its named event payload.
 */
package com.selratec.android.basekotlin.analytics.beacon

data class BeaconEvent(
    val metadata: BeaconEventMetadata,
    val data: BeaconEventData
) : BeaconAction()
