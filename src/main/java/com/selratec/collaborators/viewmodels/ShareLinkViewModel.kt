/*
 * Creates invitation links for one document list item and exposes the organization name and the
 * admin link-restriction flag from that item's collaborators cache. initialize must run first: it
 * stores the item and gets its cache, which every other member reads through lateinit fields.
 * createLinkInvite reads the caller-set options, sends an analytics event under a new flow id,
 * then asks the team members model for the link in a coroutine. On success it emits the link
 * through linkCreatedEvent and reloads the cache; on failure it only logs.
 */
package com.selratec.collaborators.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selratec.android.analytics.beacon.BeaconUtil
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.logging.Logger
import com.selratec.android.network.model.InvitationLink
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.collaborators.CollaboratorsDataCache
import com.selratec.collaborators.CollaboratorsDataCacheManager
import com.selratec.scalacollaboratordeps.TeamMembersModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ShareLinkViewModel(
    private val collaboratorsDataCacheManager: CollaboratorsDataCacheManager,
    private val beaconUtil: BeaconUtil,
    private val teamMembersModel: TeamMembersModel,
    private val logger: Logger
) : ViewModel() {

    private lateinit var documentListItem: DocListItemContent
    private lateinit var collaboratorsDataCache: CollaboratorsDataCache

    private val logTag = "ShareLinkViewModel"

    @JvmField
    val linkCreatedEvent = LiveEvent<String>()

    var permissionLevel: Roles = Roles.OWNER
    var userRestictedLinkChecked = true
    var multiUse = true

    fun organizationName(): LiveData<String> = collaboratorsDataCache.organizationName
    fun adminRestrictLinksToAccount(): LiveData<Boolean> = collaboratorsDataCache.adminRestrictLinksToAccount

    /**
     * Calling any other member before this throws UninitializedPropertyAccessException, because
     * both lateinit fields are set only here.
     */
    fun initialize(docListItemContent: DocListItemContent) {
        documentListItem = docListItemContent
        collaboratorsDataCache = collaboratorsDataCacheManager.createOrGet(docListItemContent)
    }

    fun createLinkInvite(): Deferred<Unit> {
        // Only permissionLevel and userRestictedLinkChecked are captured here; multiUse is read
        // again inside the coroutine.
        val permission = permissionLevel
        val userRestrictChecked = userRestictedLinkChecked
        // The same flow id goes into the analytics event and the invite request.
        val flowId = beaconUtil.generateFlowId()
        collaboratorsDataCache.beaconSharedEvents.sendSharedWithLinkEvent(
            flowId,
            documentListItem,
            permission,
            multiUse
        )

        // The coroutine runs on the main dispatcher in viewModelScope, so clearing the ViewModel
        // cancels it.
        return viewModelScope.async(Dispatchers.Main) {
            val qCreateLinkInvite = teamMembersModel.createLinkInvite(
                flowId,
                documentListItem,
                permission,
                multiUse,
                collaboratorsDataCache.shouldRestrictToAccount(userRestrictChecked)
            )

            when (val result = PossibleResult.fromLucidResult(qCreateLinkInvite)) {
                is Success -> {
                    // Observers receive the string returned by accept() on the response body,
                    // which is cast to InvitationLink.
                    linkCreatedEvent.value = (result.result.body() as InvitationLink).accept()

                    // Awaiting the reload means the returned Deferred completes only after the
                    // cache has been refreshed.
                    collaboratorsDataCache.reloadData().await()
                }
                is Failure -> logger.error("error creating invitation link", result.err, logTag)
            }
        }
    }
}
