/*
 * Builds the collaborator view models for Android's ViewModelProvider. Each one gets only the
 * dependencies its constructor takes from the set this factory holds. create matches the requested
 * class exactly against six known view model types. All six receive the same
 * CollaboratorsDataCacheManager, so view models from one factory reach the same per-document
 * caches. Any other class falls back to reflective construction with no arguments.
 */
package com.selratec.collaborators

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.selratec.android.analytics.beacon.BeaconUtil
import com.selratec.android.logging.Logger
import com.selratec.collaborators.viewmodels.AddCollaboratorsViewModel
import com.selratec.collaborators.viewmodels.CollaboratorsDialogViewModel
import com.selratec.collaborators.viewmodels.CollaboratorsListViewModel
import com.selratec.collaborators.viewmodels.DocumentRenameRequestManager
import com.selratec.collaborators.viewmodels.EditLinkViewModel
import com.selratec.collaborators.viewmodels.ShareLinkViewModel
import com.selratec.collaborators.viewmodels.TrustedDomainsViewModel
import com.selratec.scalacollaboratordeps.TeamMembersModel

class CollaboratorsViewModelProviderFactory(
    private val collaboratorsDataCacheManager: CollaboratorsDataCacheManager,
    private val teamMembersModel: TeamMembersModel,
    private val contactsModel: ContactsModel,
    private val documentRenameRequestManager: DocumentRenameRequestManager,
    private val shareModel: ShareModel,
    private val beaconUtil: BeaconUtil,
    private val logger: Logger
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches compare whole Class objects, so a subclass of a listed view model misses its
        // branch and goes to the fallback.
        return when (modelClass) {
            CollaboratorsDialogViewModel::class.java ->
                CollaboratorsDialogViewModel(collaboratorsDataCacheManager)
            AddCollaboratorsViewModel::class.java ->
                AddCollaboratorsViewModel(collaboratorsDataCacheManager, beaconUtil, teamMembersModel, documentRenameRequestManager, contactsModel, logger)
            CollaboratorsListViewModel::class.java ->
                CollaboratorsListViewModel(collaboratorsDataCacheManager, shareModel, logger)
            ShareLinkViewModel::class.java ->
                ShareLinkViewModel(collaboratorsDataCacheManager, beaconUtil, teamMembersModel, logger)
            TrustedDomainsViewModel::class.java ->
                TrustedDomainsViewModel(collaboratorsDataCacheManager)
            EditLinkViewModel::class.java ->
                EditLinkViewModel(collaboratorsDataCacheManager, shareModel, logger)
            else -> {
                // Class.newInstance needs an accessible no-argument constructor and otherwise
                // throws at runtime. The unchecked cast to T holds because each branch builds
                // exactly modelClass.
                modelClass.newInstance()
            }
        } as T
    }
}
