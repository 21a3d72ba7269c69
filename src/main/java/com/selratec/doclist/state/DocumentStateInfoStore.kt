/*
 * Caches, per document, a state info row in the DAO and a downloaded state JSON file under the
 * DocumentState subdirectory, for use when offline mode is on. Editor loads compare the stored
 * row's action history length with the document's, then either reuse the row or refresh it through
 * fetchAndUpdateState. That method fetches the info, downloads the file and saves the row, in that
 * order, under a lock keyed by the document URI. The delete paths take the same lock and remove
 * both the row and the file. Each Future method wraps its Deferred twin by completing the given
 * Scala Promise.
 */
package com.selratec.doclist.state

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.LoggedInScope
import com.selratec.android.basekotlin.MultiLockFactory
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.toFuture
import com.selratec.android.clients.DocumentStateInfoClient
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.DocumentStateInfo
import com.selratec.android.databasemodel.DocumentStateInfoDao
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.logging.Logger
import com.selratec.android.network.CreatorUser
import com.selratec.android.network.Resource
import com.selratec.android.resourcelivedata.OfflineEnabled
import com.selratec.android.resourcelivedata.networklivedata.FastRoleResource
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.Unknown
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import scala.concurrent.Future
import scala.concurrent.Promise

/**
 * Subdirectory used for every download, read and delete of state files.
 */
internal const val DOCUMENT_STATE_SUBDIRECTORY = "DocumentState"
/**
 * Implements DeleteDocumentStateInfo through the two overriding Future methods further down.
 */
class DocumentStateInfoStore(
    internal val documentStateDao: DocumentStateInfoDao,
    internal val fileWriter: CoroutineFileWriter,
    internal val offlineEnabled: OfflineEnabled,
    internal val documentStateInfoClient: DocumentStateInfoClient,

    internal val logger: Logger,
    internal val loggedInScope: LoggedInScope,
    internal val applicationScope: CoroutineScope,
    multiLockFactory: MultiLockFactory) : DeleteDocumentStateInfo {

    /**
     * Offline-mode fetches run here; work for offline-disabled loads and deletes runs in
     * loggedInScope.scope instead.
     */
    internal val offlineScope = loggedInScope.createChildScope()
    /**
     * Lock keyed by document URI string; lockAll is used by the backup fix so it cannot overlap
     * per-document work.
     */
    internal val docStateInfoLocked = multiLockFactory.create()

    init {
        // A disabled offline setting or a failure to read it wipes every stored row and file,
        // launched in applicationScope.
        offlineEnabled.isOfflineEnabled().observeForever {
            when (it) {
                is Success -> if (!it.result) {
                    applicationScope.launch { deleteAllDocumentStateInfo() }
                }
                is Failure -> {
                    applicationScope.launch { deleteAllDocumentStateInfo() }
                }
            }
        }
    }

    fun forceUpdateStoredDocumentStateFuture(document: Document, resetCollabSessionSource: Boolean, promise: Promise<PossibleResult<Unit>>): Future<PossibleResult<Unit>> {
        return forceUpdateStoredDocumentStateAsync(document, resetCollabSessionSource).toFuture(promise)
    }

    /**
     * With offline disabled this returns an already completed Success without any network call or
     * disk write.
     */
    fun forceUpdateStoredDocumentStateAsync(document: Document, resetCollabSessionSource: Boolean): Deferred<PossibleResult<Unit>> {
        return if (offlineEnabled.isEnabled()) {
            offlineScope.async {
                val docUri = document.uri
                // The stored row lets the creator be reused without a network call, and gives a
                // role fallback if the role fetch fails.
                val existingInfo = documentStateDao.find(docUri)
                // The saved DocumentStateInfo is discarded so callers only see Unit.
                fetchAndUpdateState(document, roleFetcher(document), existingInfo, resetCollabSessionSource).mapSuccess { }
            }
        } else {
            logger.debug("skipping fetch state because offline mode disabled", null, logTag)
            CompletableDeferred(Success(Unit))
        }
    }

    fun fetchAndUpdateDocumentStateInfoForEditorLoadFuture(document: Document, roleResource: FastRoleResource, promise: Promise<PossibleResult<LoadDocumentState>>): Future<PossibleResult<LoadDocumentState>> {
        return fetchAndUpdateDocumentStateInfoForEditorLoadAsync(document, roleResource).toFuture(promise)
    }

    fun fetchAndUpdateDocumentStateInfoForEditorLoadAsync(document: Document, roleResource: FastRoleResource): Deferred<PossibleResult<LoadDocumentState>> {
        // Roles here come from the FastRoleResource rather than from a per-document client call.
        val roleFetcher = roleFetcher(roleResource)
        return if (offlineEnabled.isEnabled()) {
            offlineScope.async {
                fetchAndUpdateDocumentStateInfoOfflineEnabled(document, roleFetcher)
            }
        } else {
            loggedInScope.scope.async {
                fetchAndUpdateDocumentStateInfoOfflineDisabled(document, roleFetcher)
            }
        }
    }

    /**
     * No stored info is passed, so the creator is fetched from the network and a failed role fetch
     * falls back to EDITOR. The file is still downloaded and then read back from disk.
     */
    internal suspend fun fetchAndUpdateDocumentStateInfoOfflineDisabled(document: Document, fetcher: RoleFetcher) = coroutineScope {
            val possibleNewStateInfo = fetchAndUpdateState(document, fetcher, null, false)
            when (possibleNewStateInfo) {
                is Success -> fetchStateFromDisk(document).mapSuccess { LoadDocumentState(possibleNewStateInfo.result, it, false) }
                is Failure -> Failure(possibleNewStateInfo.err)
            }
    }

    /**
     * Stored row, action history length 12, document length 15: a refresh is attempted, and the
     * stored row is used (wasCached false) if it fails. Equal lengths: no state download, only
     * creator and role are refreshed, and the result is marked cached. Then the file is read from
     * disk.
     */
    internal suspend fun fetchAndUpdateDocumentStateInfoOfflineEnabled(document: Document, fetcher: RoleFetcher): PossibleResult<LoadDocumentState> {
        val existingStateForErrorFallbackM =
            try {
                // DAO exceptions become a Failure that ends the whole load.
                Success(documentStateDao.find(document.uri))
            } catch (e: Exception) {
                Failure(Unknown(e))
            }
        val stateInfoResultM =
            when (existingStateForErrorFallbackM) {
                is Success-> {
                    when (val existingStateForErrorFallback = existingStateForErrorFallbackM.result) {
                        // No stored row means nothing to fall back on, so a failed fetch fails the
                        // load.
                        null -> fetchAndUpdateState(document, fetcher, null, false).mapSuccess { DocumentStateInfoCached(it, false) }
                        else -> {
                            if (existingStateForErrorFallback.actionHistoryLength != document.actionHistoryLength) {
                                // A failed refresh falls back to the stored state info
                                val freshStateInfo = when (val freshStateInfoM = fetchAndUpdateState(document, fetcher, existingStateForErrorFallback, false)) {
                                    is Success -> freshStateInfoM.result
                                    is Failure -> existingStateForErrorFallback
                                }
                                Success(DocumentStateInfoCached(freshStateInfo, false))
                            } else {
                                // wasCached true marks info taken from the row without downloading
                                // the state file again.
                                Success(DocumentStateInfoCached(updateCreatorAndRole(document, fetcher, existingStateForErrorFallback), true))
                            }
                        }
                    }
                }
                is Failure -> Failure(existingStateForErrorFallbackM.err)
            }
        val stateInfoWithCached = when (stateInfoResultM) {
            is Failure -> return Failure(stateInfoResultM.err)
            is Success -> stateInfoResultM.result
        }
        val resultWithoutUpdatingState = fetchStateFromDisk(document).mapSuccess { LoadDocumentState(stateInfoWithCached, it) }
        val diskError = when (resultWithoutUpdatingState) {
            is Success -> return resultWithoutUpdatingState
            is Failure -> resultWithoutUpdatingState.err
        }
        // Only cached info gets a retry. Non-cached info has already gone through a refresh
        // attempt, so the disk error is returned.
        if (!stateInfoWithCached.wasCached) {
            return Failure(diskError)
        }
        //State info from cache was based on action history size, check if latest state
        val freshDocStateInfo = when (val freshDocStateInfoM = fetchAndUpdateState(document, fetcher, stateInfoWithCached.docStateInfo, false)) {
            is Failure -> return Failure(freshDocStateInfoM.err)
            is Success -> freshDocStateInfoM.result
        }
        return fetchStateFromDisk(document).mapSuccess {
            LoadDocumentState(freshDocStateInfo, it, false)
        }
    }

    /**
     * The row is inserted only after both the info fetch and the file download succeed. The URI
     * lock serialises this with updateCreatorAndRole and the deletes for the same document.
     */
    internal suspend fun fetchAndUpdateState(document: Document, fetcher: RoleFetcher, existingInfo: DocumentStateInfo?, resetCollabSessionSource: Boolean): PossibleResult<DocumentStateInfo> = coroutineScope {
        docStateInfoLocked.lockIndividualResource(document.uri.toString()) {
            when (val stateInfoM = fetchDocumentStateInfo(document, fetcher, existingInfo)) {
                is Failure -> Failure(stateInfoM.err)
                is Success -> when (val fileM = downloadDocumentState(document)) {
                    is Failure -> Failure(fileM.err)
                    is Success -> saveDocStateIntoDb(stateInfoM.result, fileM.result)
                }
            }
        }
    }

    /**
     * The client hands the response to the callback, which writes it as <docId>.json in the
     * subdirectory and yields that File.
     */
    internal suspend fun downloadDocumentState(document: Document): PossibleResult<File> =
            documentStateInfoClient.fetchDocumentState(document.state) {fileWriter.downloadFile(it,
            docStateFilename(document.docId()), DOCUMENT_STATE_SUBDIRECTORY, null) }


    /**
     * A null read, meaning no file, becomes the "file missing" error; exceptions become Unknown.
     */
    private suspend fun fetchStateFromDisk(document: Document): PossibleResult<String> {
        return try {
            val state = fileWriter.readExistingFile(docStateFilename(document.docId()), DOCUMENT_STATE_SUBDIRECTORY, null)
            if (state != null) {
                Success(state)
            } else {
                Failure(Error("file missing"))
            }
        } catch (e: Exception) {
            Failure(Unknown(e))
        }
    }

    /**
     * Refreshes only creator and role on the stored row; it does not fetch state or touch the
     * file.
     */
    private suspend fun updateCreatorAndRole(document: Document, fetcher: RoleFetcher, existingInfo: DocumentStateInfo): DocumentStateInfo = coroutineScope {
        docStateInfoLocked.lockIndividualResource(document.uri.toString()) {
            val creator = fetchPreferCacheCreator(document, existingInfo)
            val role = fetchRole(fetcher, existingInfo)
            existingInfo.withCreator(creator).withRole(role)
        }
    }

    /**
     * The lambda decorates whatever info fetchStateAlt returns with the chosen creator and role.
     */
    internal suspend fun fetchDocumentStateInfo(document: Document, fetcher: RoleFetcher, existingInfo: DocumentStateInfo?) = coroutineScope {
        document.fetchStateAlt(documentStateInfoClient) { stateInfo ->
            val creator = fetchPreferCacheCreator(document, existingInfo)
            val role = fetchRole(fetcher, existingInfo)
            stateInfo.withCreator(creator).withRole(role)
        }
    }

    internal suspend fun saveDocStateIntoDb(docStateInfo: DocumentStateInfo, file: File): PossibleResult<DocumentStateInfo> {
        try {
            val fileLength = file.length()
            // File.length() is 0 for an empty or missing file, so the info's own size is used
            // then. A 2048-byte file with a 100-byte row gives 2148; an empty file with info size
            // 500 gives 600.
            val fileSize = if (fileLength == 0.toLong()) docStateInfo.size else fileLength
            val newDocState = docStateInfo.withSize(fileSize + DocumentStateInfo.calculateRowSize(docStateInfo))

            documentStateDao.insertSuspend(newDocState)
            return Success(newDocState)
        } catch (e: Exception) {
            return Failure(Unknown(e))
        }
    }

    /**
     * A docId of abc maps to abc.json.
     */
    internal fun docStateFilename(docId: String) = "$docId.json"

    internal suspend fun fetchPreferCacheCreator(document: Document, existingInfo: DocumentStateInfo?): CreatorUser {
        // The network is queried only when there is no stored info or it has no creator.
        return existingInfo?.creator ?: documentStateInfoClient.fetchCreator(document.creator)
    }

    /**
     * Fallback order is fetched role, then stored role, then EDITOR, so a role failure never fails
     * the caller.
     */
    internal suspend fun fetchRole(fetcher: RoleFetcher, existingInfo: DocumentStateInfo?): Roles {
        val res = fetcher.fetchRole()
        return when(res){
            is Success -> res.result
            is Failure -> existingInfo?.role ?: Roles.EDITOR
        }
    }

    /**
     * Suspends until getFresh calls either its success or its failure callback, and maps each to a
     * PossibleResult.
     */
    private fun roleFetcher(roleResource: FastRoleResource) = object: RoleFetcher {
        override suspend fun fetchRole(): PossibleResult<Roles> =
            suspendCoroutine<PossibleResult<Roles>> { cb ->
                roleResource.getFresh(Logger.currentTimeMillis(),{
                    cb.resume(Success(it))
                }, { ->
                    cb.resume(Failure(Error("role failure")))
                })
            }
    }

    /**
     * Asks the client for the role referenced by the document itself.
     */
    private fun roleFetcher(document: Document) = object: RoleFetcher {
        override suspend fun fetchRole(): PossibleResult<Roles> = documentStateInfoClient.fetchRole(document.role)
    }

    internal val logTag = "DocumentStateInfoStore"

    /**
     * Rows are deleted before the directory, so a failed directory delete leaves files without
     * rows and returns an error.
     */
    internal suspend fun deleteAllDocumentStateInfo(): PossibleResult<Unit> {
        try {
            documentStateDao.deleteAll()
            if (fileWriter.deleteDirectory(DOCUMENT_STATE_SUBDIRECTORY)) {
                return Success(Unit)
            }
            logger.error("failed to delete directory", null, logTag)
            return Failure(Error("error deleting directory"))
        } catch (e: Exception) {
            return Failure(Unknown(e))
        }
    }

    /**
     * Runs in applicationScope rather than loggedInScope.
     */
    override fun deleteAllDocumentStateInfoFuture(promise: Promise<PossibleResult<Unit>>): Future<PossibleResult<Unit>> {
        return applicationScope.async {
            deleteAllDocumentStateInfo()
        }.toFuture(promise)
    }

    override fun deleteSingleCachedDocumentStateFuture(document: Resource<Document>, promise: Promise<PossibleResult<Unit>>): Future<PossibleResult<Unit>> {
        return deleteSingleCachedDocumentStateAsync(document).toFuture(promise)
    }

    /**
     * The Resource is loaded first; a null document succeeds without deleting anything. Row and
     * file are removed under the document's lock.
     */
    fun deleteSingleCachedDocumentStateAsync(document: Resource<Document>): Deferred<PossibleResult<Unit>> {
        return loggedInScope.scope.async {
            when (val loadedDocument = document.getAsync()) {
                is Failure -> Failure(loadedDocument.err)
                is Success -> {
                    val doc = loadedDocument.result
                    if (doc != null) {
                        docStateInfoLocked.lockIndividualResource(doc.uri.toString()) {
                            // A missing row is skipped rather than passed to delete.
                            documentStateDao.find(doc.uri)?.let { documentStateDao.delete(it) }
                            fileWriter.deleteFile(docStateFilename(doc.docId()), DOCUMENT_STATE_SUBDIRECTORY, null)
                        }
                    }
                    Success(Unit)
                }
            }
        }
    }

    /**
     * Delegates to the file writer in loggedInScope.scope.
     */
    fun cleanup(): Deferred<PossibleResult<Unit>> {
        return loggedInScope.scope.async { fileWriter.cleanup() }
    }

    fun fixStateAfterRestoreFromBackupFuture(promise: Promise<PossibleResult<Unit>>): Future<PossibleResult<Unit>> {
        return fixStateAfterRestoreFromBackupAsync().toFuture(promise)
    }

    /**
     * Unconditionally wipes all rows and files; the extension overload below deletes rows only
     * when no files remain.
     */
    private fun fixStateAfterRestoreFromBackupAsync(): Deferred<PossibleResult<Unit>> {
        return loggedInScope.scope.async {
            deleteAllDocumentStateInfo()
        }
    }

    /**
     * Holds every document lock while checking, so no fetch can write a file between the check and
     * the delete. Files are never removed here.
     */
    fun CoroutineScope.fixStateAfterRestoreFromBackupAsync(): Deferred<PossibleResult<Unit>> = async {
        docStateInfoLocked.lockAll {
            try {
                // No document files are present, so the stored state rows no longer match anything
                if (!fileWriter.directoryHasContent("DocumentState")) {
                    documentStateDao.deleteAll()
                }
                Success(Unit)
            } catch (e: Exception) {
                Failure(Unknown(e))
            }
        }
    }

    /**
     * Unlike the two-argument overload, this one skips the state download when the version is
     * unchanged.
     */
    fun CoroutineScope.forceUpdateStoredDocumentStateAsync(
        versionHasChanged: Boolean,
        document: Document
    ): Deferred<PossibleResult<Unit>> = async {
        docStateInfoLocked.lockIndividualResource(document.uri.toString()) lock@{

            if (!versionHasChanged) {
                // The version is unchanged, so only the roles need to be refreshed
                val documentRole = document.role
                // A failed role fetch returns at once and leaves the database unchanged.
                val rolesResult = documentStateInfoClient.fetchRole(documentRole)
                @Suppress("NON_EXHAUSTIVE_WHEN") val rolesHint = when (rolesResult) {
                    is Success -> rolesResult.result
                    is Failure -> return@lock Failure(rolesResult.err)
                }
                @Suppress("TooGenericExceptionCaught") try {
                    // only update the roles
                    documentStateDao.updateRole(document.uri, rolesHint)
                    Success(Unit)
                } catch (e: Exception) {
                    Failure(Unknown(e))
                }
            } else {
                // The version changed, so fetch and store the full state
                val roleFetcher = roleFetcher(document)

                // No stored info is passed, so the creator is fetched again rather than taken from
                // the row.
                when (val result = fetchAndUpdateState(document, roleFetcher, null, true)) {
                    is Success -> Success(Unit)
                    is Failure -> Failure(result.err)
                }
            }
        }
    }

    companion object
}
