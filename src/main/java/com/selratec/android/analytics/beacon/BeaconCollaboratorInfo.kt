/*
 * Bundles a share recipient, their email address and the sharing channel.
 */
package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.analytics.beacon.events.SharedChannel

data class BeaconCollaboratorInfo(
    val recipient: String,
    val recipientEmail: String,
    val channel: SharedChannel
)
