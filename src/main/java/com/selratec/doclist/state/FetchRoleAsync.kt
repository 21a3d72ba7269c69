package com.selratec.doclist.state

import com.selratec.android.databasemodel.DocumentStateInfo

/**
 * Fetches the role; run in its own async block.
 */
internal suspend fun DocumentStateInfoStore.fetchRoleAsync(
    roleFetcher: RoleFetcher,
    documentState: DocumentStateInfo
) = fetchRole(roleFetcher, documentState)
