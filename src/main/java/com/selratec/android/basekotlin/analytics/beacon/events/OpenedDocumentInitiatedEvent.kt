package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

/**
 * OpenedDocumentInitiatedEvent
 *
 * The openedDocumentInitiated event records each time a user takes action to open a document.
 *
 * @param flowId [String] An identifier to group together related events of an action.
 * @param userId [Long] Identifier of the user that initiated the open
 * @param documentId [String] Identifier of the document
 * @param method [OpenedDocumentInitiatedMethod] The method the user utilized to open a document.
 * @param openedFromApprovalRequest [Boolean] Whether the user opened the document from an approval request.
 * @param approvalRequestOpenMethod [ApprovalRequestOpenMethod] The method the user utilized to open the approval request.
 */

@JsonClass(generateAdapter = true)
data class OpenedDocumentInitiatedEvent(
    val flowId: String,
    val userId: Long,
    val documentId: String?,
    val method: OpenedDocumentInitiatedMethod,
    val openedFromApprovalRequest: Boolean = false,
    val approvalRequestOpenMethod: ApprovalRequestOpenMethod? = null,
) : BeaconEventData() {
    /**
     * Set in the body rather than the constructor, so it is excluded from equals, hashCode, copy
     * and the JSON the adapter writes. Every instance reports this same value.
     */
    override val name: String = "openedDocumentInitiated"
}
