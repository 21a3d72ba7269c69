package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.Roles
import com.selratec.android.kotlinandroidmodel.collaborators.NewCollaborator
import com.selratec.android.kotlinmodel.DocListItemContent
import kotlinx.coroutines.Deferred

/**
 * Beacon analytics events for sharing; each call returns a Deferred that completes once the event
 * work finishes.
 */
interface BeaconSharedEvents {

    /**
     * Call when sharing a document with collaborators is initiated
     */
    fun sendBeaconShareInitiatedEvent(
            flowId: String,
            docListItemContent: DocListItemContent,
            collaborators: Array<NewCollaborator>,
            role: Roles
    ): Deferred<Unit>

    /**
     * Call when a document is shared with link
     */
    fun sendSharedWithLinkEvent(
            flowId: String,
            docListItemContent: DocListItemContent,
            role: Roles,
            multiUse: Boolean
    ): Deferred<Unit>
}
