/*
 * Runs the screen for inviting collaborators to a document. It takes a per-document cache from the
 * manager, passes that cache's LiveData to the UI, and turns the chips the user selected into
 * invites. initialize must run before any other member, because the cache and the document item
 * are lateinit. A send goes through sendInvitesWithWarningsFromDialog, which may stop to ask for a
 * name or to warn about emails. Once those steps pass, the chips are mapped to collaborators, a
 * share-initiated beacon is sent, and the invite call runs on the main dispatcher, reporting
 * progress through sendingInvites.
 */
package com.selratec.collaborators.viewmodels

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selratec.android.analytics.beacon.BeaconUtil
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinandroidmodel.ThreadSafeInitialValueLiveData
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.android.kotlinandroidmodel.collaborators.ContactChipData
import com.selratec.android.kotlinandroidmodel.collaborators.LucidGroupChip
import com.selratec.android.kotlinandroidmodel.collaborators.LucidUserChip
import com.selratec.android.kotlinandroidmodel.collaborators.NewCollaborator
import com.selratec.android.kotlinandroidmodel.collaborators.NewContactCollaborator
import com.selratec.android.kotlinandroidmodel.collaborators.NewLucidGroupCollaborator
import com.selratec.android.kotlinandroidmodel.collaborators.NewLucidUserCollaborator
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.logging.Logger
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.collaborators.CollaboratorsDataCache
import com.selratec.collaborators.CollaboratorsDataCacheManager
import com.selratec.collaborators.CollaboratorsTrustedDomainsInfo
import com.selratec.collaborators.ContactsModel
import com.selratec.collaborators.LoadingState
import com.selratec.scalacollaboratordeps.TeamMembersModel
import com.selratec.scalacollaboratordeps.contactchips.AutoCompleteDataModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddCollaboratorsViewModel(
    private val collaboratorsDataCacheManager: CollaboratorsDataCacheManager,
    private val beaconUtil: BeaconUtil,
    private val teamMembersModel: TeamMembersModel,
    private val documentRenameRequestManager: DocumentRenameRequestManager,
    private val contactsModel: ContactsModel,
    private val logger: Logger
) : ViewModel() {

    private val logTag = "AddCollaboratorsViewModel"

    /**
     * Set only by initialize from the manager's createOrGet, so any accessor called before
     * initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var collaboratorsDataCache: CollaboratorsDataCache

    private lateinit var documentListItem: DocListItemContent

    @JvmField
    val autoCompleteDataModel = AutoCompleteDataModel()

    /**
     * Starts as Roles.OWNER. Its value at send time is given to every collaborator in that batch
     * and is also recorded in the beacon.
     */
    @JvmField
    val permissionSetting = ThreadSafeInitialValueLiveData(Roles.OWNER)

    /**
     * One-shot event naming the confirmation dialog the UI should show next. A later call to
     * sendInvitesWithWarningsFromDialog with that type moves past that step.
     */
    @JvmField
    val sendInvitesDialogState = LiveEvent<DialogType>()
    /**
     * Overwritten on every domain check, with an empty list when no address is flagged.
     */
    private val mutableWarnEmailsList = MutableLiveData<List<String>>()
    val warnEmailsList: LiveData<List<String>> = mutableWarnEmailsList

    @JvmField
    val sendingInvites: LiveEvent<LoadingState> = LiveEvent()

    fun shareSuggestions(): LiveData<List<BaseChipData>> = collaboratorsDataCache.shareSuggestions()

    fun numShared(): LiveData<Int> = collaboratorsDataCache.numShared()

    fun trustedDomainsInfo(): LiveData<CollaboratorsTrustedDomainsInfo> =
        collaboratorsDataCache.trustedDomainsInfo

    fun adminAllowLinks(): LiveData<Boolean> = collaboratorsDataCache.adminAllowLinks

    fun loadingCollaborators(): LiveData<LoadingState> =
        collaboratorsDataCache.loadingCollaborators()

    fun initialize(docListItemContent: DocListItemContent) {
        documentListItem = docListItemContent
        collaboratorsDataCache =
            collaboratorsDataCacheManager.createOrGet(docListItemContent)
    }

    fun reloadData() {
        collaboratorsDataCache.reloadData()
    }

    /**
     * With NO_DIALOG and the cache asking for a name first, UNNAMED is raised and nothing is sent.
     * With DOMAIN_WARNING, the short-circuit skips the domain check and invites go out. In any
     * other case, such as UNNAMED after a rename, the domain check runs: a flagged email raises
     * DOMAIN_WARNING, and no flags send at once.
     */
    fun sendInvitesWithWarningsFromDialog(currentDialogType: DialogType) {
        if (currentDialogType == DialogType.NO_DIALOG &&
            collaboratorsDataCache.mutableNameDocBeforeShare
        ) {
            sendInvitesDialogState.value = DialogType.UNNAMED
        } else if (currentDialogType == DialogType.DOMAIN_WARNING || !warnAgainstSharingEmailAddresses()) {
            sendInvites()
        } else {
            sendInvitesDialogState.value = DialogType.DOMAIN_WARNING
        }
    }

    private fun renameDocument(name: String) {
        documentRenameRequestManager.rename(documentListItem, name, true)
    }

    fun updateNameAndSendInvitesWithWarningsFromDialog(
        newName: String,
        currentDialogType: DialogType
    ) {
        renameDocument(newName)
        // Passes false to the cache's name-before-share update before the same send path is re-run
        // with the unchanged dialog type.
        collaboratorsDataCache.updateNameBeforeShare(false)
        sendInvitesWithWarningsFromDialog(currentDialogType)
    }

    // Returns true and notifies the UI if we selected any e-mails that don't match the list of
    // approved domains.
    private fun warnAgainstSharingEmailAddresses(): Boolean {
        // A selection with no value is checked as an empty array.
        val newEmailsList = collaboratorsDataCache.warnAgainstSharingEmailAddressesList(
            autoCompleteDataModel.selectedList().value ?: emptyArray()
        )
        mutableWarnEmailsList.value = newEmailsList
        return newEmailsList.isNotEmpty()
    }

    private fun sendInvites() {
        // If the selection has no value, nothing happens. Otherwise the chips are cleared as soon
        // as the send is launched, before its result arrives, so they stay cleared even if the
        // send fails.
        autoCompleteDataModel.selectedList().value?.let {
            sendInvites(it)
            autoCompleteDataModel.clearSelected()
        }
    }

    private fun sendInvites(datas: Array<BaseChipData>) {
        // An empty selection sends nothing and emits no loading state.
        if (datas.isNotEmpty()) {
            sendingInvites.postValue(LoadingState.LOADING)

            val permission = permissionSetting.value

            // This when is used as an expression without else, so the compiler requires these
            // three branches to cover every BaseChipData. A new chip type needs a branch here.
            val collaborators: Array<NewCollaborator> = datas.map { data ->
                when (data) {
                    is ContactChipData -> NewContactCollaborator(data.requiredData)
                    is LucidUserChip -> NewLucidUserCollaborator(
                        data.user.uri(),
                        data.user.email()
                    )
                    is LucidGroupChip -> NewLucidGroupCollaborator(
                        data.group.uri(),
                        data.group.name()
                    )
                }
            }.toTypedArray()

            // The same flow id goes to both the share-initiated beacon and the invite request,
            // linking the two.
            val flowId = beaconUtil.generateFlowId()
            collaboratorsDataCache.beaconSharedEvents.sendBeaconShareInitiatedEvent(
                flowId,
                documentListItem,
                collaborators,
                permission
            )
            // Handling the result on Main is what allows reloadData and the direct value
            // assignments below.
            viewModelScope.launch(Dispatchers.Main) {
                val result = PossibleResult.fromLucidResult(
                    teamMembersModel.sendInvites(
                        flowId,
                        documentListItem,
                        collaborators,
                        permission
                    )
                )

                when (result) {
                    is Success -> {
                        // Reloads the cache before publishing SUCCESS, so the collaborator data is
                        // refreshed after the invites.
                        reloadData()
                        sendingInvites.value = LoadingState.SUCCESS
                    }
                    is Failure -> {
                        logger.error("Invites failed to send", result.err, logTag)
                        sendingInvites.value = LoadingState.FAILURE
                    }
                }
            }
        }
    }

    fun hasContactPermissions(): Boolean = contactsModel.canFetchContacts()

    fun onFirstContactPermissionRequest() {
        contactsModel.onFirstContactPermissionRequest()
    }

    fun shouldShowInitialContactRequest(activity: Activity): Boolean =
        contactsModel.shouldShowInitialContactRequest(activity)

    /**
     * Checks if the email is allowed by the email restrictions. To see the list of emails to warn
     * about, use [warnEmailsList].
     *
     * @return true if email is allowed by restrictions, else false
     */
    fun emailAllowedByRestrictions(email: String): Boolean =
        collaboratorsDataCache.emailAllowedByRestrictions(email)
}
