/*
 * Reports sharing actions to beacon analytics. Each public call starts a coroutine in the
 * application scope and returns its Deferred, so callers may await it or ignore it. Both entry
 * points turn their input into a list of BeaconCollaboratorInfo plus a role, and
 * sendBeaconEventsWithCollaboratorInfo maps the role to Permissions and routes by item kind.
 * Documents send one event per collaborator straight away. Folders first await an item count,
 * which is computed under a mutex at most once per instance, and attach its folder and document
 * totals to every event.
 */
package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.beacon.events.Permissions
import com.selratec.android.basekotlin.analytics.beacon.events.SharedChannel
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.databasemodel.ItemCount
import com.selratec.android.kotlinandroidmodel.collaborators.NewCollaborator
import com.selratec.android.kotlinandroidmodel.collaborators.NewContactCollaborator
import com.selratec.android.kotlinandroidmodel.collaborators.NewLucidGroupCollaborator
import com.selratec.android.kotlinandroidmodel.collaborators.NewLucidUserCollaborator
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.kotlinmodel.FileSystemDocument
import com.selratec.android.kotlinmodel.Folder
import com.selratec.android.logging.Logger
import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BeaconSharedEventsImplementation(
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val folderItemCounter: FolderItemCounter,
    private val applicationScope: CoroutineScope,
    private val logger: Logger
) : BeaconSharedEvents {


    private val logTag = "BeaconSharedEvents"

    override fun sendBeaconShareInitiatedEvent(
        flowId: String,
        docListItemContent: DocListItemContent,
        collaborators: Array<NewCollaborator>,
        role: Roles
    ): Deferred<Unit> {
        // The work runs in applicationScope, not the caller's scope, so cancelling the caller does
        // not cancel it. The collaborator list is mapped inside the coroutine.
        return applicationScope.async {
            sendBeaconEventsWithCollaboratorInfo(flowId, docListItemContent, collaborators.map { collaboratorToBeaconInfo(it) }, role)
        }
    }

    override fun sendSharedWithLinkEvent(
        flowId: String,
        docListItemContent: DocListItemContent,
        role: Roles,
        multiUse: Boolean
    ): Deferred<Unit> {
        return applicationScope.async {
            // A link share has no individual recipients, so a single info entry carries only the
            // channel and exactly one event is sent. For example, multiUse = true selects
            // MULTI_USE_LINK.
            val channel = if (multiUse) SharedChannel.MULTI_USE_LINK else SharedChannel.SINGLE_USE_LINK
            sendBeaconEventsWithCollaboratorInfo(flowId, docListItemContent, listOf(BeaconCollaboratorInfo("", "", channel)), role)
        }
    }


    private suspend fun sendBeaconEventsWithCollaboratorInfo(
        flowId: String,
        docListItemContent: DocListItemContent,
        collaboratorInfos: List<BeaconCollaboratorInfo>,
        role: Roles
    ) {
        // Each role maps to the Permissions value of the same name. Because this `when` is used as
        // an expression, it must cover every role.
        val permissions = when(role) {
            Roles.OWNER -> Permissions.OWNER
            Roles.EDITOR -> Permissions.EDITOR
            Roles.COMMENTER -> Permissions.COMMENTER
            Roles.VIEWER -> Permissions.VIEWER
        }

        // Only FileSystemDocument and Folder are handled here. Any other DocListItemContent falls
        // through and sends nothing.
        when (docListItemContent) {
            is FileSystemDocument -> sendSharedDocumentInitiated(
                flowId,
                docListItemContent.document.docId(),
                collaboratorInfos,
                permissions
            )
            is Folder -> sendSharedFolderInitiated(
                flowId,
                docListItemContent.actualFolderEntry,
                collaboratorInfos,
                permissions
            )
        }
    }

    /**
     * The first field and the channel depend on the collaborator kind: the group name for groups,
     * a user id parsed from the URI for users, and the email for contacts. The second field is the
     * email for users and contacts.
     */
    private fun collaboratorToBeaconInfo(collaborator: NewCollaborator): BeaconCollaboratorInfo {
        return when (collaborator) {
            is NewLucidGroupCollaborator -> BeaconCollaboratorInfo(collaborator.groupName, "", SharedChannel.LUCID_GROUP)
            is NewLucidUserCollaborator -> BeaconCollaboratorInfo(User.userIdFrom(Resource.apply<User>(collaborator.uri)), collaborator.email, SharedChannel.LUCID_USER)
            is NewContactCollaborator -> BeaconCollaboratorInfo(collaborator.email, collaborator.email, SharedChannel.EMAIL)
        }
    }

    private suspend fun sendSharedDocumentInitiated(flowId: String, documentId: String, collaboratorInfos: List<BeaconCollaboratorInfo>, permissions: Permissions) {
        // Sends one analytics call per collaborator, in list order. An empty list sends nothing.
        collaboratorInfos.forEach { beaconUserAnalytics.sendSharedDocumentInitiatedEvent(flowId, documentId, it, permissions) }
    }


    /**
     * Serialises access to itemCount, so concurrent folder shares check and set it one at a time
     * and only one count is ever started.
     */
    private val mutex = Mutex()
    private var itemCount: Deferred<ItemCount>? = null

    // The item count is computed once and the same result is reused by later calls.
    private suspend fun calculateItemsCountAsync(folderResource: Resource<FolderEntry>) : Deferred<ItemCount> {
        // The lock is held only while reading or creating the Deferred. The count itself runs in
        // its own coroutine and is awaited by the caller after the lock is released.
        mutex.withLock {
            val currentItemCount = itemCount
            val toReturn = if (currentItemCount != null) { currentItemCount } else {
                val returning = applicationScope.async {
                    when (val itemCountCalculation = folderItemCounter.countItemsInFolder(folderResource)) {
                        is Success -> { itemCountCalculation.result }
                        is Failure -> {
                            logger.error("Item count error", itemCountCalculation.err, logTag)
                            // A failed count is logged and replaced by zero folders and zero
                            // documents. That zero result stays stored in itemCount just as a
                            // success would.
                            return@async ItemCount(0, 0)
                        }
                    }
                }
                itemCount = returning
                returning
            }
            return toReturn
        }
    }

    private suspend fun sendSharedFolderInitiated(flowId: String, sharedFolderEntry: FolderEntry, collaboratorInfos: List<BeaconCollaboratorInfo>, permissions: Permissions) {
        // Suspends until the count finishes. With three collaborators, the same folderCount and
        // documentCount go into all three events.
        val counts = calculateItemsCountAsync(sharedFolderEntry.folderUri).await()
        collaboratorInfos.forEach {
            beaconUserAnalytics.sendSharedFolderInitiatedEvent(flowId, sharedFolderEntry.id(), it, permissions, counts.folderCount, counts.documentCount)
        }
    }
}
