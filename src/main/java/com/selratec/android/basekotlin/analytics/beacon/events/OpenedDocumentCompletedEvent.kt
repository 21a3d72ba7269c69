package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

/**
 * OpenedDocumentCompletedEvent
 *
 * The openedDocumentCompleted event indicates when a user has opened a document.
 *
 * @param flowId [String] An identifier to group together related events of an action.
 * @param userId [Long] Identifier of the user that opened the document
 * @param documentId [String] Identifier of the document
 * @param permissions [Permissions] Permissions of the user on the document, if known
 */

@JsonClass(generateAdapter = true)
data class OpenedDocumentCompletedEvent(
    val flowId: String,
    val userId: Long,
    val documentId: String,
    val permissions: Permissions?,
) : BeaconEventData() {
    /**
     * Set in the body rather than the constructor, so it stays out of equals, hashCode, copy and
     * the JSON this event's adapter writes.
     */
    override val name: String = "openedDocumentCompleted"
}
