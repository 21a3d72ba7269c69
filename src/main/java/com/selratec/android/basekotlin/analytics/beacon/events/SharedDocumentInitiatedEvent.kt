/*
 * Beacon event recording a document share: the sharing flow, document, recipient, channel,
 * permission level and method. Through @JsonClass, Moshi serializes it with a dedicated adapter
 * class, as it does the license event.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

/**
 * User shares a document with another user through Selratec
 */
@JsonClass(generateAdapter = true)
data class SharedDocumentInitiatedEvent(
    val flowId: String,
    val userId: Long,
    val documentId: String,
    val recipient: String,
    val recipientEmail: String,
    val channel: SharedChannel,
    val permissionLevel: Permissions,
    val method: SharedDocumentInitiatedMethod
) : BeaconEventData() {
    override val name = "sharedDocumentInitiated"
}
