/*
 * Describes the beacon analytics event sent when document creation starts, carrying the user,
 * creation source, session and optional modal and revision IDs. Moshi reads and writes it through
 * CreatedDocumentInitiatedEventJsonAdapter, and equals, hashCode and toString compare and print
 * all five constructor fields by value.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreatedDocumentInitiatedEvent(
    val userId: Long,
    /**
     * Source of a document creation request
     */
    val method: CreatedDocumentInitiatedMethod,
    /**
     * User session ID
     */
    val flowId: String,
    /**
     * Unique ID for each display of a modal that captures the flow that followed it
     */
    val modalId: String? = null,
    /**
     * Revision ID
     */
    val revisionId: String? = null
) : BeaconEventData() {

    /**
     * Fixed event name; it is not a constructor parameter, so equality and the JSON adapter ignore
     * it.
     */
    override val name: String = "createdDocumentInitiated"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatedDocumentInitiatedEvent) return false

        if (userId != other.userId) return false
        if (method != other.method) return false
        if (flowId != other.flowId) return false
        if (modalId != other.modalId) return false
        if (revisionId != other.revisionId) return false

        return true
    }

    /**
     * Combines fields in declaration order with multiplier 31; a null modalId or revisionId
     * contributes 0, so events that are equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + flowId.hashCode()
        result = 31 * result + (modalId?.hashCode() ?: 0)
        result = 31 * result + (revisionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreatedDocumentInitiatedEvent(" +
            "userId=$userId, " +
            "method=$method, " +
            "flowId=$flowId, " +
            "modalId=$modalId, " +
            "revisionId=$revisionId)"
    }
}
