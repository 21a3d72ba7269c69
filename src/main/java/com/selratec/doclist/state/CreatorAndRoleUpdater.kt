package com.selratec.doclist.state

import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.DocumentStateInfo

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 *  Fetches the role and creator in parallel. If the new information is different from the stored
 * info, update the local db.
 */
class CreatorAndRoleUpdater(private val store: DocumentStateInfoStore,
                            private val roleResource: RoleFetcher,
                            private val info: DocumentStateInfo,
                            private val document: Document) {

  suspend fun execute(): DocumentStateInfo = coroutineScope {
    // Both fetches start before either is awaited, so they run concurrently.
    val roleAsync = async { store.fetchRole(roleResource, info) }
    val creatorAsync = async { store.fetchPreferCacheCreator(document, info) }

    val role = roleAsync.await()
    val creator = creatorAsync.await()

    // Role is compared by reference and creator by equals; the write is skipped when neither
    // changed.
    if (role !== info.role || creator != info.creator) {
      // A failed database write is swallowed; the returned info still carries the fetched values.
      runCatching { store.documentStateDao.updateRoleAndCreator(document.uri, role, creator) }
    }

    info.copy(role = role, creator = creator)
  }
}
