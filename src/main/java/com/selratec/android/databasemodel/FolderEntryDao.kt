/*
 * Turns raw folder and document rows from the abstract queries into lists that leave out anything
 * under a deleted folder. calculateFolderEntryNotDeleted walks up the parent chain through
 * queryDeleted and remembers each folder's answer in folderNotDeletedCache. Only invalidated()
 * clears that cache, so answers persist until it is called. Recursive helpers walk
 * foldersDirectlyIn to count or collect nested items. LiveData document results are mapped to
 * FileSystemDocument arrays holding one entry per document.
 */
package com.selratec.android.databasemodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.kotlinmodel.CollaboratorsInfo
import com.selratec.android.kotlinmodel.FileSystemDocument
import com.selratec.android.kotlinmodel.MoveFileSystemFolder
import com.selratec.android.kotlinmodel.TrashFolder
import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import java.util.concurrent.ConcurrentHashMap
import scala.Option

abstract class FolderEntryDao {

    /**
     * Keyed by folder; true means neither the folder nor any ancestor is marked deleted. It is
     * filled lazily during chain walks and is a ConcurrentHashMap, so several threads can read and
     * fill it at once.
     */
    private val folderNotDeletedCache = ConcurrentHashMap<Resource<FolderEntry>, Boolean>()

    /**
     * Clears every cached answer, so later checks ask queryDeleted again from scratch.
     */
    fun invalidated() {
        folderNotDeletedCache.clear()
    }

    // region Queries

    protected abstract fun syntheticByUri(uri: String): FolderEntry?

    fun byUri(uri: String): Option<FolderEntry> = OptionHelpers.fromNullable(syntheticByUri(uri))

    abstract fun insert(folder: FolderEntry)

    abstract fun deletedFolders(): LiveData<Array<TrashFolder>>

    protected abstract fun syntheticCollabInfoForUri(uri: Resource<FolderEntry>): CollaboratorsInfo?

    fun collabInfoForUri(uri: Resource<FolderEntry>): Option<CollaboratorsInfo> =
            OptionHelpers.fromNullable(syntheticCollabInfoForUri(uri))

    protected abstract fun syntheticAllDocumentsThatNeedUpdate(): Array<DocumentAndOptionalFolderEntry>

    protected abstract fun syntheticAllRecent(): Array<DocumentAndOptionalFolderEntry>

    abstract suspend fun suspendInsert(folder: Array<FolderEntry>)

    abstract suspend fun suspendDeleteAll()

    abstract fun deleteAll()

    protected abstract fun syntheticMyDocumentDocuments(
            userUri: Resource<User>
    ): LiveData<Array<DocumentAndOptionalFolderEntry>>

    protected abstract fun syntheticDocumentsIn(
            folderUri: Resource<FolderEntry>
    ): LiveData<Array<DocumentAndOptionalFolderEntry>>

    abstract fun myDocumentFolders(userUri: Resource<User>): LiveData<Array<FolderEntry>>

    protected abstract fun syntheticCountDistinctDocumentEntries(
            userUri: Resource<User>
    ): Array<FolderEntryDocParentAndDeleted>

    protected abstract fun allUserDocsOrderedByCreated(
            userUri: Resource<User>
    ): Array<FolderEntryDocParentAndDeleted>

    protected abstract fun calculateDocStateNeedsUpdate(
            uri: Resource<Document>,
            actionHistoryLength: Int
    ): Boolean

    protected abstract fun simpleDocumentDeletedInfo(
            uri: Resource<Document>
    ): FolderParentAndDeleted?

    protected abstract fun queryDeleted(folder: Resource<FolderEntry>): FolderParentAndDeleted?

    protected abstract fun syntheticNonDeletedDocsWithoutState(): Array<DocParentAndDeleted>

    abstract fun foldersIn(folder: Resource<FolderEntry>): LiveData<Array<FolderEntry>>

    abstract fun sharedFolders(userUri: Resource<User>): LiveData<Array<FolderEntry>>

    abstract fun sharedFoldersCount(userUri: Resource<User>): LiveData<Int>

    abstract fun all(): Array<FolderEntry>

    abstract fun updateParent(folder: Resource<FolderEntry>, parent: Resource<FolderEntry>)

    abstract fun update(folder: FolderEntry)

    protected abstract fun foldersDirectlyIn(folder: Resource<FolderEntry>): Array<FolderEntryUri>

    protected abstract suspend fun foldersDirectlyInCoroutine(
            folder: Resource<FolderEntry>
    ): Array<FolderEntryUri>

    protected abstract fun documentsDirectlyIn(folder: Resource<FolderEntry>): Array<DocumentUri>

    protected abstract fun countUserCreatedDocumentsDirectlyIn(
            folder: Resource<FolderEntry>,
            userUri: Resource<User>
    ): Int

    protected abstract suspend fun countDocumentsDirectlyIn(folder: Resource<FolderEntry>): Int

    abstract fun folderMoveFolders(
        folder: Resource<FolderEntry>,
        userUri: Resource<User>
    ): LiveData<Array<MoveFileSystemFolder>>

    abstract fun myDocumentsMoveFolders(
            userUri: Resource<User>
    ): LiveData<Array<MoveFileSystemFolder>>

    abstract fun sharedMoveFileSystemFolder(userUri: Resource<User>): LiveData<Array<MoveFileSystemFolder>>

    // endregion Queries

    // region Synthetic Queries

    open suspend fun replaceAll(folders: Array<FolderEntry>) {
        // Delete runs before insert; in the reverse order the delete would wipe the rows just
        // inserted.
        suspendDeleteAll()
        suspendInsert(folders)
    }

    /**
     * Rows arriving from the query are converted and reduced to the first entry per document each
     * time the LiveData emits.
     */
    fun myDocumentDocuments(user: Resource<User>): LiveData<Array<FileSystemDocument>> =
            syntheticMyDocumentDocuments(user).scalaDistinctByDocument()

    open fun countDistinctDocumentEntries(userUri: Resource<User>): Int =
            syntheticCountDistinctDocumentEntries(userUri).count {
                // Counts each returned row whose own deleted timestamp is null and whose parent
                // chain is undeleted; no further deduplication happens in this method.
                calculateFolderEntryNotDeleted(it.parent, it.deleted)
            }

    open fun viewOnlyDocs(
            userUri: Resource<User>,
            offset: Int
    ): List<Resource<Document>> {
        // Filtering comes before distinct, and distinct before drop, so offset counts distinct
        // live documents: rows A, A, B, C with offset 1 give [B, C]. Distinct keeps first
        // occurrences, so the query's order survives.
        return allUserDocsOrderedByCreated(userUri)
                .filter {
                    calculateFolderEntryNotDeleted(it.parent, it.deleted)
                }
                .map { it.document }
                .distinct()
                .drop(offset)
    }

    open fun allRecentDocs(): List<FileSystemDocument> {
        // Rows with no folder are kept; distinctBy then keeps the first entry for each document.
        return syntheticAllRecent().onlyNonDeletedItems({ it.toFileSystemDocument() })
                .distinctBy { it.document }
    }

    /**
     * Uses the same rule as allRecentDocs: documents in no folder count as live.
     */
    open fun allDocumentsNeedingUpdate(): List<Document> =
            syntheticAllDocumentsThatNeedUpdate().onlyNonDeletedItems({ it.doc })

    open fun nonDeletedDocsWithoutState(): Set<Resource<Document>> {
        // The sequence filters and maps lazily in one pass, and toSet drops repeated document
        // URIs.
        return syntheticNonDeletedDocsWithoutState()
                .asSequence()
                .filter {
                    calculateFolderEntryNotDeleted(it.parent, it.deleted)
                }
                .map { it.uri }
                .toSet()
    }

    /**
     * A null folder means the document sits in no folder and is kept; otherwise that folder's
     * deleted mark and its ancestors decide.
     */
    private fun <A> Array<DocumentAndOptionalFolderEntry>.onlyNonDeletedItems(
            trans: (DocumentAndOptionalFolderEntry) -> A
    ): List<A> {
        return asSequence()
                .filter {
                    val folder = it.folder
                    if (folder == null) true
                    else calculateFolderEntryNotDeleted(folder.parent, folder.deleted)
                }
                .map { trans(it) }
                .toList()
    }

    open fun documentNeedsUpdate(document: Document): Boolean {
        // The state check runs first, so deletion is looked up only for documents whose state
        // needs an update.
        if(!calculateDocStateNeedsUpdate(document.uri, document.actionHistoryLength)) {
            return false
        }
        // If no deletion row comes back, the elvis operator treats the document as live and
        // needing an update.
        val deleted = simpleDocumentDeletedInfo(document.uri)
        return deleted?.let {
            calculateFolderEntryNotDeleted(it.parent, it.deleted)
        } ?: true
    }

    // Walks up the parent chain; the result for each folder is cached until invalidated().
    private fun calculateFolderEntryNotDeleted(
            folderOpt: Resource<FolderEntry>?,
            deletedTimestamp: String?
    ): Boolean {
        // This timestamp belongs to the entry itself, so the result is returned without caching it
        // under folderOpt.
        if (deletedTimestamp != null) {
            return false
        }

        // A null parent means the entry is at the top level, so nothing above it can be deleted.
        folderOpt?.let { folderValue ->
            folderNotDeletedCache[folderValue]?.let {
                return it
            }

            // queryDeleted returns the parent's own mark and its parent, and the recursion repeats
            // on those. Example: a document in B, where B is under A and B is deleted: B's row has
            // a timestamp, the inner call returns false, and B is cached as false. A missing row
            // counts as not deleted.
            val newValueForCache = queryDeleted(folderValue).let { parentFolder ->
                parentFolder?.let { calculateFolderEntryNotDeleted(it.parent, it.deleted) }
                        ?: true
            }

            // Each recursion level stores its own folder, so one walk also fills the cache for
            // every ancestor it passes.
            folderNotDeletedCache[folderValue] = newValueForCache

            return newValueForCache
        } ?: return true
    }

    fun documentsIn(folder: Resource<FolderEntry>): LiveData<Array<FileSystemDocument>> =
            syntheticDocumentsIn(folder).scalaDistinctByDocument()

    open fun countNestedDocsUpToLimit(
            folder: Resource<FolderEntry>,
            userUri: Resource<User>,
            limit: Int
    ): Int {
        return recursiveCountDocsUpToLimit(folder, userUri, limit)
    }

    private fun recursiveCountDocsUpToLimit(
            folder: Resource<FolderEntry>,
            userUri: Resource<User>,
            limit: Int
    ): Int {
        // Counts documents the user created directly in this folder, then adds subfolders only
        // while the total is below limit. The limit is checked before each subfolder, not inside
        // its total, so the result can pass it: limit 5, 3 direct documents, a first subtree of 4
        // gives 7, and the remaining subfolders are skipped.
        var count = 0
        val subFolders = foldersDirectlyIn(folder)

        count += countUserCreatedDocumentsDirectlyIn(folder, userUri)

        subFolders.forEach {
            if (count < limit) {
                count += recursiveCountDocsUpToLimit(it.folderUri, userUri, limit)
            }
        }
        return count
    }

    open suspend fun countItemsInRecursive(folder: Resource<FolderEntry>): ItemCount {
        // This uses the suspend query variants. There is no limit and no deletion filter, so every
        // nested folder and document is counted.
        val subFolders = foldersDirectlyInCoroutine(folder)
        // The starting value pairs this folder's direct subfolder count with its direct document
        // count. Each subtree's ItemCount is then added with plus.
        var count = ItemCount(subFolders.count(), countDocumentsDirectlyIn(folder))
        subFolders.forEach {
            count = count + countItemsInRecursive(it.folderUri)
        }
        return count
    }

    open fun allNestedDocUris(folderEntry: Resource<FolderEntry>): Array<DocumentUri> {
        return recursiveAllNestedDocUris(folderEntry)
    }

    private fun recursiveAllNestedDocUris(folder: Resource<FolderEntry>): Array<DocumentUri> {
        val subFolders = foldersDirectlyIn(folder)

        // This is a var because += on an array builds a new array holding the old and new
        // elements. Duplicates are kept, and deletion marks are not checked.
        var docUris = documentsDirectlyIn(folder)

        subFolders.forEach {
            val subDocs = recursiveAllNestedDocUris(it.folderUri)
            docUris += subDocs
        }
        return docUris
    }

    // Converts the entries to file system documents, keeping one per document.
    private fun LiveData<Array<DocumentAndOptionalFolderEntry>>.scalaDistinctByDocument():
            LiveData<Array<FileSystemDocument>> =
            map { entries ->
                entries.map { it.toFileSystemDocument() }
                        .distinctBy { it.document }
                        .toTypedArray()
            }

    // endregion Synthetic Queries
}
