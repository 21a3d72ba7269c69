/*
 * Drives a screen that edits or deletes one sharing link. initialize binds it to a document's
 * cached collaborator data and to the link's current settings. Each action then sends an update or
 * delete through the share model and reloads that cache before publishing the result. Progress is
 * published on editLinkState as LOADING, then the requested state or NOT_LOADING_FAILED, and a
 * failure also fires showErrorEvent. initialize must run before any other member, because the
 * cache and link are lateinit.
 */
package com.selratec.collaborators.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.clients.model.collaborators.UpdateInvite
import com.selratec.android.kotlinandroidmodel.parcelables.LinkInfo
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.logging.Logger
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.collaborators.CollaboratorErrorType
import com.selratec.collaborators.CollaboratorsDataCache
import com.selratec.collaborators.CollaboratorsDataCacheManager
import com.selratec.collaborators.ShareModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class EditLinkViewModel(
    private val collaboratorsDataCacheManager: CollaboratorsDataCacheManager,
    private val shareModel: ShareModel,
    private val logger: Logger
) : ViewModel() {
    private val logTag: String = "EditLinkViewModel"
    private lateinit var collaboratorsDataCache: CollaboratorsDataCache
    private lateinit var linkInfo: LinkInfo
    private val mutableEditLinkState = MutableLiveData<EditLinkState>()

    val editLinkState: LiveData<EditLinkState> = mutableEditLinkState

    var permissionLevel: Roles? = null
    var userCheckedRestrictedToAccount: Boolean? = null

    fun organizationName(): LiveData<String> = collaboratorsDataCache.organizationName
    fun adminRestrictLinksToAccount(): LiveData<Boolean> = collaboratorsDataCache.adminRestrictLinksToAccount

    val showErrorEvent = LiveEvent<CollaboratorErrorType>()

    fun initialize(docListItemContent: DocListItemContent, initialLinkInfo: LinkInfo) {
        collaboratorsDataCache = collaboratorsDataCacheManager.createOrGet(docListItemContent)
        linkInfo = initialLinkInfo
        // Seeds both choices from the link only when neither is set yet, so later calls keep the
        // user's edits.
        if (permissionLevel == null && userCheckedRestrictedToAccount == null) {
            permissionLevel = linkInfo.currentRole
            userCheckedRestrictedToAccount = linkInfo.restrictToAccount
        }
    }

    /**
     * Returns a Deferred the caller can await; with no permission level chosen, it returns an
     * already completed one and sends no request.
     */
    fun changeInvitationPermissions() =
        permissionLevel?.let {
            val shouldRestrictToAccount = collaboratorsDataCache.shouldRestrictToAccount(
                userCheckedRestrictedToAccount ?: true
            )
            // The resent and expired flags are copied unchanged from the link, so the update
            // changes only the role and the restriction.
            val resent = linkInfo.resent
            val expired = linkInfo.expired
            val invite = UpdateInvite(it, resent, expired, shouldRestrictToAccount)
            viewModelScope.async {
                mutableEditLinkState.value = EditLinkState.LOADING
                val deferred = shareModel.updateInvitationAsync(linkInfo.invitationUri, invite)
                deferred.await().reloadOrErrorMessage(EditLinkState.NOT_LOADING, "Error changing invite permissions")
            }
        } ?: CompletableDeferred(Unit)

    fun deleteInvitation() =
        viewModelScope.async {
            mutableEditLinkState.value = EditLinkState.LOADING
            val deferred = shareModel.deleteInvitationAsync(linkInfo.invitationUri)
            // On success this publishes DELETED rather than NOT_LOADING, so observers can tell a
            // deletion from an edit.
            deferred.await().reloadOrErrorMessage(EditLinkState.DELETED, "Error deleting invite")
        }

    /**
     * On Success it awaits the cache reload before publishing the state, so observers see
     * refreshed data. On Failure it logs err, skips the reload and emits GENERIC_ERROR.
     */
    private suspend fun PossibleResult<*>.reloadOrErrorMessage(state: EditLinkState, errorMessage: String) {
        when (this) {
            is Success -> {
                collaboratorsDataCache.reloadData().await()
                mutableEditLinkState.value = state
            }
            is Failure -> {
                logger.error(errorMessage, err, logTag)
                mutableEditLinkState.value = EditLinkState.NOT_LOADING_FAILED
                showErrorEvent.setValue(CollaboratorErrorType.GENERIC_ERROR)
            }
        }
    }
}
