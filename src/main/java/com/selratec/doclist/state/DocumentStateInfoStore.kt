package com.selratec.doclist.state

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.DocumentStateInfo
import com.selratec.android.network.SavedByUser
import com.selratec.android.sharedmodel.lucidresult.Unknown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DocumentStateInfoStore {

    private suspend fun fetchDocumentStateInfo(
        document: Document,
        roleResource: RoleFetcher,
        info: DocumentStateInfo?
    ): PossibleResult<DocumentStateInfo> = coroutineScope {
        // Fetch async so they don't block each other
        val rolesDeferred = async { roleResource.fetchRoles(info) }
        // Only the attributes result decides success or failure; roles, creator and saved-by are
        // taken as they arrive, so their failures do not fail the whole fetch.
        val attributesDeferred = async { documentStateInfoClient.fetchAttributes(document.uri) }
        val creatorDeferred = async { documentStateInfoClient.fetchCreator(document.creator) }
        val savedByUserDeferred = async { documentStateInfoClient.fetchOptionalUser(document.savedBy) }

        when (val attributesResult = attributesDeferred.await()) {
            is Success -> {
                // All four requests were started before this point, so awaiting the other three
                // here overlaps them with the attributes request.
                val result = Success(
                        DocumentStateInfo(
                                uri = document.uri,
                                actionHistoryHeadId = document.actionHistoryLength,
                                isSaved = document.saved,
                                jobId = 0,
                                attributes = attributesResult.result,
                                roles = rolesDeferred.await(),
                                creator = creatorDeferred.await(),
                                savedBy = savedByUserDeferred.await()?.let {
                                    // Only the first and last name are kept from the fetched user;
                                    // a null user leaves savedBy null.
                                    SavedByUser(it.firstName, it.lastName)
                                }
                        )
                )

                result
            }

            is Failure -> Failure(attributesResult.err)
        }.also { result ->
            if (result is Failure) logger.error("Failed to fetch doc state info", result.err, logTag)
        }
    }

    fun CoroutineScope.fixStateAfterRestoreFromBackupAsync(): Deferred<PossibleResult<Unit>> = async {
        // Locks every document at once so no per-document update can write a row while the table
        // is being cleared.
        docStateInfoLocked.lockAll {
            try {
                // No document files are present, so the stored state rows no longer match anything
                if (!fileWriter.directoryHasContent("DocumentState")) {
                    // If the directory has content, the stored rows are left untouched.
                    documentStateDao.deleteAll()
                }
                Success(Unit)
            } catch (e: Exception) {
                Failure(Unknown(e))
            }
        }
    }

    fun CoroutineScope.forceUpdateStoredDocumentStateAsync(
        versionHasChanged: Boolean,
        document: Document
    ): Deferred<PossibleResult<Unit>> = async {
        // Locking by URI serializes updates to the same document, and updates to other documents
        // can still run alongside.
        docStateInfoLocked.lock(document.uri) lock@{

            if (!versionHasChanged) {
                // The version is unchanged, so only the roles need to be refreshed
                val documentRole = document.role
                val rolesResult = documentStateInfoClient.fetchRole(documentRole)
                // A failed role fetch returns before the database is touched, so the stored role
                // stays as it was.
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

                // Passing null here means no previously stored info is handed to the role fetch.
                when (val result = fetchAndUpdateState(document, roleFetcher, null, true)) {
                    is Success -> Success(Unit)
                    is Failure -> Failure(result.err)
                }
            }
        }
    }

}
