/*
 * Declares suspending fetches for the syncer, its dependencies and i18n, a version string, and the
 * editor, config, plugin list and plugins, each returning a PossibleResult.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.network.Resource
import java.io.InputStream

interface JavascriptDownloadClient {
    suspend fun fetchVersion(): PossibleResult<String>
    suspend fun fetchDocSyncer(): PossibleResult<InputStream>
    suspend fun fetchDocSyncerDeps(): PossibleResult<InputStream>
    /**
     * Editor, config and plugin list take a Version, while the syncer fetches take none.
     */
    suspend fun fetchEditor(version: Version): PossibleResult<InputStream>
    suspend fun fetchDocSyncerI18n(): PossibleResult<InputStream>
    suspend fun fetchConfig(version: Version): PossibleResult<InputStream>
    suspend fun fetchPluginsList(version: Version): PossibleResult<Map<String, String>>
    suspend fun fetchPlugin(url: Resource<InputStream>): PossibleResult<InputStream>
}
