package com.selratec.doclist.state

import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.DocumentStateInfo

/**
 * Fetches the creator, preferring the cache; run in its own async block.
 */
internal suspend fun DocumentStateInfoStore.fetchCreatorAsync(
    document: Document,
    documentState: DocumentStateInfo
) = fetchPreferCacheCreator(document, documentState)
