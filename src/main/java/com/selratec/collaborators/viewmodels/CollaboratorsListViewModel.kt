/*
 * Gives the UI the collaborators, parent collaborators, invitations and share count of one
 * document, and runs permission changes and deletions through the share model. initialize must run
 * first: it stores the document and gets its cache from the manager, and every other member reads
 * those lateinit fields. Each change runs as a Deferred in viewModelScope and awaits its request.
 * It then goes through reloadOrErrorMessage, which waits for the cache to reload on success or
 * logs and posts GENERIC_ERROR on failure.
 */
package com.selratec.collaborators.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.OptionHelpers.orNull
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.clients.model.collaborators.UpdateCollaboratorPermissions
import com.selratec.android.clients.model.collaborators.UpdateInvite
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.logging.Logger
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.Invitation
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.collaborators.CollaboratorErrorType
import com.selratec.collaborators.CollaboratorsDataCache
import com.selratec.collaborators.CollaboratorsDataCacheManager
import com.selratec.collaborators.ShareModel
import com.selratec.collaborators.ViewCollaborator
import com.selratec.scalacollaboratordeps.InvitationListItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CollaboratorsListViewModel(
    private val collaboratorsDataCacheManager: CollaboratorsDataCacheManager,
    private val shareModel: ShareModel,
    private val logger: Logger
) : ViewModel() {

    private val logTag = "CollaboratorsListViewModel"

    /**
     * Set only by initialize; reading it or calling any of the accessors below before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collaboratorsDataCache: CollaboratorsDataCache
    private lateinit var documentListItem: DocListItemContent

    /**
     * Only reloadOrErrorMessage sets this, and it always sets GENERIC_ERROR, whatever the failure
     * was.
     */
    val showErrorEvent = LiveEvent<CollaboratorErrorType>()

    /**
     * These four accessors only hand back the cache's LiveData, so the lists refresh when
     * reloadData runs.
     */
    fun currentCollaborators(): LiveData<List<ViewCollaborator>> = collaboratorsDataCache.currentCollaborators()
    fun parentCollaborators(): LiveData<List<ViewCollaborator>> = collaboratorsDataCache.parentCollaborators()
    fun invitations(): LiveData<List<InvitationListItem>> = collaboratorsDataCache.invitations()
    fun numShared(): LiveData<Int> = collaboratorsDataCache.numShared()

    fun initialize(docListItemContent: DocListItemContent) {
        documentListItem = docListItemContent
        // Calling initialize again rebinds both the document and the cache.
        collaboratorsDataCache = collaboratorsDataCacheManager.createOrGet(
            documentListItem
        )
    }

    /**
     * Awaiting the reload means the caller's Deferred completes only once the data is refreshed. A
     * result that is neither Success nor Failure does nothing.
     */
    private suspend fun reloadOrErrorMessage(result: PossibleResult<*>, error: String) {
        if (result is Success) {
            collaboratorsDataCache.reloadData().await()
        } else if (result is Failure) {
            logger.error(error, result.err, logTag)
            // The event value is set on the main dispatcher, while logging stays in the calling
            // context.
            withContext(Dispatchers.Main) {
                showErrorEvent.value = CollaboratorErrorType.GENERIC_ERROR
            }
        }
    }

    fun changeCollaboratorPermissions(collaborator: Collaborator, role: Roles): Deferred<Unit> =
        viewModelScope.async {
            // Only the field that matches the collaborator's kind gets the collaborator uri. For
            // example, a user with no group sends user = uri and group = null. If both are absent,
            // both fields are null.
            val user = collaborator.user().orNull()
            val group = collaborator.group().orNull()

            val updateCollaboratorPermissions = UpdateCollaboratorPermissions(
                role,
                user = user?.let { collaborator.uri() },
                group = group?.let { collaborator.uri() }
            )
            // The request goes to the document's collaboratorsUrl, with the target named inside
            // the payload, not by the collaborator's own uri.
            val changePermissionsRequest = shareModel.updateCollaboratorPermissionsAsync(
                documentListItem.collaboratorsUrl,
                updateCollaboratorPermissions
            ).await()

            reloadOrErrorMessage(changePermissionsRequest, "Error changing collaborator permissions")
        }

    fun deleteCollaborator(collaborator: Collaborator): Deferred<Unit> =
        viewModelScope.async {
            val deleteCollaboratorRequest = shareModel.deleteCollaboratorAsync(
                collaborator
            ).await()
            reloadOrErrorMessage(deleteCollaboratorRequest, "Error deleting collaborator")
        }

    /**
     * The UpdateInvite is built before the coroutine starts. It carries over the invitation's
     * resent and expired values with the new role.
     */
    fun changeInvitationPermissions(invitation: Invitation, role: Roles): Deferred<Unit> =
        UpdateInvite(
            role,
            invitation.resent(),
            invitation.kotlinExpired(),
            null
        ).let { updateInvite ->
            viewModelScope.async {
                val changeInvitationPermissionsRequest = shareModel.updateInvitationAsync(
                    invitation.uri(),
                    updateInvite
                ).await()
                reloadOrErrorMessage(changeInvitationPermissionsRequest, "Error changing invite permissions")
            }
        }

    /**
     * The invitation is found by its uri alone, unlike deleteCollaborator, which passes the whole
     * Collaborator.
     */
    fun deleteInvitation(invitation: Invitation): Deferred<Unit> =
        viewModelScope.async {
            val deleteInvitationRequest = shareModel.deleteInvitationAsync(
                invitation.uri()
            ).await()

            reloadOrErrorMessage(deleteInvitationRequest, "Error deleting invite")
        }
}
