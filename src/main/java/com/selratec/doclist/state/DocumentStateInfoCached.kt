package com.selratec.doclist.state

import com.selratec.android.databasemodel.DocumentStateInfo

/**
 * provide a capsule of document state info and whether that info came from cache.
 *
 * @param docStateInfo - document state info
 * @param wasCached - whether document state info came from cache
 */
data class DocumentStateInfoCached(
        val docStateInfo: DocumentStateInfo,
        val wasCached: Boolean
)
