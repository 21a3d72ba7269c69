/*
 * Wraps ShareClient calls for a shared item's settings, its collaborators and its invitations.
 * Reading settings runs in the caller's coroutine. Each change starts in the injected
 * applicationScope and comes back as a Deferred, which the caller awaits to get its
 * PossibleResult.
 */
package com.selratec.collaborators

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.clients.ShareClient
import com.selratec.android.clients.model.collaborators.UpdateCollaboratorPermissions
import com.selratec.android.clients.model.collaborators.UpdateInvite
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.kotlinmodel.ShareSettings
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.Invitation
import com.selratec.android.sharedmodel.rest.Ignore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Changes started here are children of applicationScope, not of the caller, so cancelling the
 * caller does not cancel a request that has already started.
 */
class ShareModel(private val shareClient: ShareClient, private val applicationScope: CoroutineScope) {
    /**
     * Only the item's shareSettings value is passed to the client.
     */
    suspend fun fetchShareSettings(content: DocListItemContent): PossibleResult<ShareSettings> =
        shareClient.fetchShareSettings(content.shareSettings)

    /**
     * async starts the request at once, before the Deferred is returned.
     */
    suspend fun updateCollaboratorPermissionsAsync(
        resource: Resource<Array<Collaborator>>,
        permissions: UpdateCollaboratorPermissions,
    ): Deferred<PossibleResult<Ignore>> =
        applicationScope.async { shareClient.updateCollaboratorPermissions(resource, permissions) }

    suspend fun deleteCollaboratorAsync(collaborator: Collaborator): Deferred<PossibleResult<Ignore>> =
        applicationScope.async { shareClient.deleteCollaborator(collaborator) }

    suspend fun updateInvitationAsync(
        resource: Resource<Invitation>,
        invite: UpdateInvite,
    ): Deferred<PossibleResult<Ignore>> =
        applicationScope.async { shareClient.updateInvitation(resource, invite) }

    suspend fun deleteInvitationAsync(resource: Resource<Invitation>): Deferred<PossibleResult<Ignore>> =
        applicationScope.async { shareClient.deleteInvitation(resource) }
}
