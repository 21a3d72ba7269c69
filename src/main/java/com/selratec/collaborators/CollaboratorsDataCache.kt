/*
 * Loads and holds the sharing state of one document or folder: current and parent collaborators,
 * invitations, the viewer's role, a share count, filtered share suggestions and the admin share
 * settings. Each value is published through LiveData. reloadData runs on the main dispatcher
 * inside cacheScope. It may first check the name-before-share setting, then starts five fetches at
 * once and awaits them in a fixed order. The first required failure ends the load with FAILURE;
 * otherwise every LiveData is written together and the state becomes SUCCESS. A failed
 * share-settings fetch leaves shareSettings null, and the email helpers then allow every address.
 */
package com.selratec.collaborators

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selratec.android.analytics.beacon.BeaconSharedEvents
import com.selratec.android.analytics.beacon.BeaconSharedEventsFactory
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.OptionHelpers.orNull
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.exists
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinandroidmodel.ThreadSafeInitialValueLiveData
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.android.kotlinandroidmodel.collaborators.ContactChipData
import com.selratec.android.kotlinandroidmodel.collaborators.LucidGroupChip
import com.selratec.android.kotlinandroidmodel.collaborators.LucidUserChip
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.kotlinmodel.FileSystemDocument
import com.selratec.android.kotlinmodel.Folder
import com.selratec.android.kotlinmodel.RestrictSharingOutsideDomains
import com.selratec.android.kotlinmodel.ShareSettings
import com.selratec.android.logging.Logger
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.Invitation
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.User
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.scalaclients.DocumentShareRequestManager
import com.selratec.scalacollaboratordeps.CollaboratorsModel
import com.selratec.scalacollaboratordeps.InvitationListItem
import com.selratec.scalacollaboratordeps.TeamMembersModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

/**
 * The token's user uri identifies the current user, both when counting shares and when deciding
 * which collaborator rows are editable.
 */
class CollaboratorsDataCache(
    /*internal*/ val documentListItem: DocListItemContent,
    /*internal*/ val shareSuggestionsModel: ShareSuggestionsModel,
    /*internal*/ val teamMembersModel: TeamMembersModel,
    /*internal*/ val collaboratorsModel: CollaboratorsModel,
    /*internal*/ val userResource: UserResource,
    private val token: LucidToken,
    private val documentRequestManager: DocumentShareRequestManager,
    /*internal*/ val shareModel: ShareModel,
    beaconSharedEventsFactory: BeaconSharedEventsFactory,
    /*internal*/ val logger: Logger)
{
    /**
     * The scope runs on the main dispatcher, so the `value` assignments in reloadData happen on
     * the main thread, which MutableLiveData's setter requires.
     */
    private val cacheScope = CoroutineScope(Dispatchers.Main)

    /**
     * Starts as NOT_LOADING. reloadData sets it to LOADING, then to SUCCESS or FAILURE.
     */
    private val mutableLoadingCollaborators = ThreadSafeInitialValueLiveData(LoadingState.NOT_LOADING)

    /**
     * Holds the suggestions left after removing the current user, existing collaborators, invitees
     * and contacts blocked by domain restrictions.
     */
    private val mutableShareSuggestions = MutableLiveData<List<BaseChipData>>()
    private val mutableCurrentCollaborators = MutableLiveData<List<ViewCollaborator>>()
    private val mutableParentCollaborators = MutableLiveData<List<ViewCollaborator>>()
    private val mutableInvitations = MutableLiveData<List<InvitationListItem>>()
    private val mutableRole = MutableLiveData<Roles>()
    /**
     * Counts the collaborators other than the current user, plus every invitation.
     */
    private val mutableNumShared = MutableLiveData<Int>()

    /**
     * This and the four LiveData below are written only when share settings load, so they keep
     * their previous values otherwise.
     */
    private val mutableTrustedDomainsInfo = MutableLiveData<CollaboratorsTrustedDomainsInfo>()
    val trustedDomainsInfo: LiveData<CollaboratorsTrustedDomainsInfo> get() = mutableTrustedDomainsInfo

    private val mutableTrustedDomainsList = MutableLiveData<List<String>>()
    val trustedDomainsList: LiveData<List<String>> get() = mutableTrustedDomainsList

    private val mutableOrganizationName = MutableLiveData<String>()
    val organizationName: LiveData<String> get() = mutableOrganizationName

    private val mutableAdminRestrictLinksToAccount = MutableLiveData<Boolean>()
    val adminRestrictLinksToAccount: LiveData<Boolean> get() = mutableAdminRestrictLinksToAccount

    private val mutableAdminAllowLinks = MutableLiveData<Boolean>()
    val adminAllowLinks: LiveData<Boolean> get() = mutableAdminAllowLinks

    val beaconSharedEvents: BeaconSharedEvents = beaconSharedEventsFactory.create()

    // Getters
    fun loadingCollaborators(): LiveData<LoadingState> = mutableLoadingCollaborators
    fun shareSuggestions(): LiveData<List<BaseChipData>> = mutableShareSuggestions
    fun currentCollaborators(): LiveData<List<ViewCollaborator>> = mutableCurrentCollaborators
    fun parentCollaborators(): LiveData<List<ViewCollaborator>> = mutableParentCollaborators
    fun invitations(): LiveData<List<InvitationListItem>> = mutableInvitations
    fun role(): LiveData<Roles> = mutableRole
    fun numShared(): LiveData<Int> = mutableNumShared

    /**
     * Each load that reaches the settings step replaces this value, and a failed fetch sets it to
     * null. While it is null, every email passes the restriction checks and
     * shouldRestrictToAccount returns false.
     */
    var shareSettings: ShareSettings? = null
        private set

    /*internal*/ val logTag = CollaboratorsDataCache::class.java.simpleName
    /**
     * Starts as true so the first load checks the setting. Once a load reports false, later loads
     * skip the fetch.
     */
    var mutableNameDocBeforeShare: Boolean = true
        private set

    init {
        // The first load starts on construction, and its Deferred is discarded.
        reloadData()
    }

    fun cleanup(){
        // Cancels any running load. After this, reloadData returns a cancelled Deferred whose body
        // never runs.
        cacheScope.cancel("Collaborators closed")
    }

    /**
     * Failures do not throw: they call failedToLoad and return Unit early. The Deferred completes
     * only after all child fetches started below have finished.
     */
    fun reloadData(): Deferred<Unit> = cacheScope.async(Dispatchers.Main){
        mutableLoadingCollaborators.value = LoadingState.LOADING

        // The value of the `when` is unused. On Failure the flag is unchanged and the load
        // continues.
        if (mutableNameDocBeforeShare){
            when (val result = fetchNameDocBeforeShare()) {
                is Success -> {
                    updateNameBeforeShare(result.result)
                    Success(Unit)
                }
                is Failure -> Failure(result.err)
            }
        }

        // Concurrent data fetching
        val allCollaboratorsAsync = async { PossibleResult.fromLucidResult(collaboratorsModel.fetchCollaborators(documentListItem)) }
        val updatedInvitationsAsync = async { PossibleResult.fromLucidResult(teamMembersModel.fetchInvitations(documentListItem)) }
        val updatedShareSuggestionsAsync = async { shareSuggestionsModel.fetchAllShareSuggestions() }
        val userAsync = async { PossibleResult.fromLucidResult(userResource.fetchKotlinData()) }
        val shareSettingsAsync = async { shareModel.fetchShareSettings(documentListItem) }

        // If this await fails, the remaining fetches keep running as children, but their results
        // are ignored. The collaborator, invitation and role LiveData keep their previous values.
        val (updatedCurrentCollaborators, updatedParentCollaborators) = when (val result = allCollaboratorsAsync.await()) {
            is Success -> result.result.localCollaborators() to result.result.parentCollaborators()
            is Failure -> return@async failedToLoad(result.err)
        }
        // This combined array feeds both the role lookup and the share count.
        val allCollaborators = updatedCurrentCollaborators + updatedParentCollaborators

        // The role fetch runs after the collaborators await because it needs the collaborator
        // list.
        val roles = when (val result = PossibleResult.fromLucidResult(collaboratorsModel.fetchRoleFromCollaborators(documentListItem, allCollaborators))) {
            is Success -> result.result
            is Failure -> return@async failedToLoad(result.err)
        }
        val updatedInvitations = when (val result = updatedInvitationsAsync.await()) {
            is Success -> result.result
            is Failure -> return@async failedToLoad(result.err)
        }

        val updatedShareSuggestions = when (val result = updatedShareSuggestionsAsync.await()) {
            is Success -> result.result
            is Failure -> return@async failedToLoad(result.err)
        }

        val user  = when (val result = userAsync.await()) {
            is Success -> result.result
            is Failure -> return@async failedToLoad(result.err)
        }

        // A Forbidden HTTP status is not logged, but any other error is. In both cases the load
        // continues with null settings.
        shareSettings = when (val result = shareSettingsAsync.await()){
            is Success -> result.result
            is Failure -> {
                val error = result.err
                if (error !is HttpError || error.status() != Http.Forbidden()) {
                    logger.error("Failed to get share settings", error, logTag)
                }
                null
            }
        }

        // The domain LiveData are updated only when settings exist.
        shareSettings?.let { updateShareSettingsLiveData(it) }

        // Update all the live data
        mutableCurrentCollaborators.value = getViewCollaborators(updatedCurrentCollaborators, roles)
        mutableParentCollaborators.value = getViewCollaborators(updatedParentCollaborators, roles)
        mutableInvitations.value = getInvitationListItem(updatedInvitations, roles)
        mutableRole.value = roles
        mutableNumShared.value = getSharedCount(allCollaborators, updatedInvitations)
        // A chip is dropped when it matches the user or any existing collaborator or invitation.
        // For example, a ContactChipData carrying the user's own email is removed. A
        // LucidGroupChip never matches the user or an invitation, only a collaborator with an
        // equal group.
        mutableShareSuggestions.value = updatedShareSuggestions.filter { suggestion ->
            !userEqualsChip(user, suggestion)
                && allowedByRestrictions(suggestion, shareSettings)
                && !updatedCurrentCollaborators.exists {collaboratorEqualsChip(it, suggestion)}
                && !updatedParentCollaborators.exists{collaboratorEqualsChip(it, suggestion)}
                && !updatedInvitations.exists {invitationEqualsChip(it, suggestion)}
        }

        // This line is reached only when every required fetch succeeded.
        mutableLoadingCollaborators.value = LoadingState.SUCCESS
    }

    /*internal*/ fun updateShareSettingsLiveData(shareSettings: ShareSettings) {
        // The whitelist count drives the info object: TRUE with three domains gives
        // RestrictedToDomains(3).
        mutableTrustedDomainsInfo.value = getTrustedDomainsInfo(shareSettings)
        mutableTrustedDomainsList.value = shareSettings.restrictSharingWhitelist
        mutableOrganizationName.value = shareSettings.account?.name
        mutableAdminRestrictLinksToAccount.value = shareSettings.restrictSharingLinksToAccount
        mutableAdminAllowLinks.value = shareSettings.allowSharingLinks
    }

    /*internal*/fun allowedByRestrictions(contact: BaseChipData, shareSettings: ShareSettings?): Boolean {
        // A chip without an email is always allowed.
        return contact.email?.let {  emailAllowedByRestrictions(it, shareSettings) } ?: true
    }

    /**
     * Checks against the settings cached by the last load, and returns true before any settings
     * are loaded.
     */
    fun emailAllowedByRestrictions(email: String): Boolean =
        shareSettings?.let {  emailAllowedByRestrictions(email, it) } ?: true

    fun warnAgainstSharingEmailAddressesList(pendingShareList: Array<BaseChipData>): List<String> = shareSettings?.let { shareSettings ->
        if(shareSettings.restrictSharingOutsideWhitelist == RestrictSharingOutsideDomains.WARN) {
            pendingShareList.filter { it.email?.let { email -> !emailDomainInSharingWhiteList(email, shareSettings) } ?: false }
                .mapNotNull {  it.email }
        } else
            emptyList()
    } ?: emptyList()

    /**
     * Only TRUE blocks addresses. WARN and FALSE allow everything here; WARN is handled by
     * warnAgainstSharingEmailAddressesList.
     */
    private fun emailAllowedByRestrictions(contactEmail: String, shareSettings: ShareSettings?): Boolean{
        return shareSettings?.let {
            if(it.restrictSharingOutsideWhitelist == RestrictSharingOutsideDomains.TRUE){
                emailDomainInSharingWhiteList(contactEmail, it)
            } else {
                true
            }
        } ?: true
    }

    private fun emailDomainInSharingWhiteList(contactEmail: String, shareSettings: ShareSettings): Boolean {
        val domainIndex = contactEmail.lastIndexOf("@")
        // An address with no "@" counts as outside the whitelist.
        if (domainIndex == -1) return false

        return contactEmail.substring(domainIndex + 1, contactEmail.length) in shareSettings.restrictSharingWhitelist
    }

    private fun getTrustedDomainsInfo(shareSettings: ShareSettings): CollaboratorsTrustedDomainsInfo =
        when (shareSettings.restrictSharingOutsideWhitelist) {
            RestrictSharingOutsideDomains.TRUE -> RestrictedToDomains(shareSettings.restrictSharingWhitelist.size)
            RestrictSharingOutsideDomains.WARN -> WarningOutsideOfDomains(shareSettings.restrictSharingWhitelist.size)
            RestrictSharingOutsideDomains.FALSE -> SharingDomainsUnrestricted
        }

    /*internal*/ fun failedToLoad(error: LucidError) {
        // Only the loading state changes, so every data LiveData keeps its last values.
        logger.error("Error loading collaborators", error, logTag)
        mutableLoadingCollaborators.value = LoadingState.FAILURE
    }

    fun updateNameBeforeShare(nameBeforeShareSetting: Boolean){
        // The flag is only ever turned off, never back on.
        if (!nameBeforeShareSetting){
            mutableNameDocBeforeShare = false
        }
    }

    /**
     * Group chips have no single email, so they never match.
     */
    private fun emailEqualsChip(email: String, chip: BaseChipData): Boolean = when (chip) {
        is ContactChipData -> email == chip.emailStr
        is LucidUserChip -> email == chip.user.email()
        is LucidGroupChip -> false
    }

    /*internal*/ fun userEqualsChip(user: User, chip: BaseChipData): Boolean =
        emailEqualsChip(user.email(), chip)

    /*internal*/ fun collaboratorEqualsChip(collaborator: Collaborator, chip: BaseChipData): Boolean {
        // Users are matched by email and groups by equality. A ContactChipData or LucidUserChip is
        // compared against the collaborator's user email, and a LucidGroupChip against its group.
        return when(chip) {
            is ContactChipData -> collaborator.user().orNull()?.email() == chip.emailStr
            is LucidUserChip -> collaborator.user().orNull()?.email() == chip.user.email()
            is LucidGroupChip -> collaborator.group().orNull() == chip.group
        }
    }

    /*internal*/ fun invitationEqualsChip(invitation: Invitation, chip: BaseChipData): Boolean =
        emailEqualsChip(invitation.toEmail(), chip)

    /*internal*/ fun getViewCollaborators(collaborators: Array<Collaborator>, roles: Roles): List<ViewCollaborator> {
        // The creator's uri, which is compared against each collaborator's user uri below.
        val creatorUri = when (documentListItem) {
            is FileSystemDocument -> documentListItem.document.creator?.uri()
            is Folder -> documentListItem.actualFolderEntry.user.uri()
        }

        // The creator branch is tested first, so a current user who is also the creator is marked
        // as creator. Neither row can have its role changed. Other rows, including those without a
        // user, are editable only when the role is OWNER.
        return collaborators.map { collaborator ->
            collaborator.user().orNull()?.let {
                when (it.uri()) {
                    creatorUri -> ViewCollaborator(collaborator, isCreator = true, canUpdateRole = false)
                    token.userResource().uri() -> ViewCollaborator(collaborator, isCreator = false, canUpdateRole = false)
                    else -> ViewCollaborator(collaborator, isCreator = false, canUpdateRole = roles == Roles.OWNER)
                }
            } ?: ViewCollaborator(collaborator, isCreator = false, canUpdateRole = roles == Roles.OWNER)
        }
    }

    /*internal*/ fun getInvitationListItem(invitations: Array<Invitation>, roles: Roles): List<InvitationListItem> =
        invitations.map { invitation ->
            if(invitation.toEmail() == "Collaborator" || invitation.toEmail() == "Anonymous")
                // The literal addresses "Collaborator" and "Anonymous" get true as the third
                // argument. The second argument is true only for OWNER.
                InvitationListItem(invitation, roles == Roles.OWNER, true)
            else
                InvitationListItem(invitation, roles == Roles.OWNER, false)
        }

    /**
     * Folders always give false, so the first load on a folder turns the flag off for good.
     */
    private suspend fun fetchNameDocBeforeShare(): PossibleResult<Boolean> =
        when(documentListItem){
            is Folder -> Success(false)
            is FileSystemDocument -> PossibleResult.fromLucidResult(documentRequestManager.fetchNameDocBeforeShare(documentListItem.document))
        }

    /**
     * A collaborator without a user has a null uri, which never equals the token's uri, so it is
     * counted. For example, three collaborators including the current user plus two invitations
     * give 4.
     */
    private fun getSharedCount(collaborators: Array<Collaborator>, invitations: Array<Invitation>): Int =
        collaborators.count {
            it.user().orNull()?.uri() != token.userResource().uri()
        } + invitations.size

    /**
     * Requires a loaded account name. It then returns true if the admin restricts links to the
     * account or the link is diagram-only.
     */
    fun shouldRestrictToAccount(hasDiagramOnlyLink: Boolean): Boolean =
        shareSettings?.account?.name != null && (shareSettings?.restrictSharingLinksToAccount == true || hasDiagramOnlyLink)
}
