/*
 * Resolves an editor request URL to a local file source by trying the dependency file map, then
 * plugin URLs, then the editor resource cache, and the first that matches wins.
 */
package com.selratec.android.editorloaded

import com.selratec.android.basekotlin.FileWebInfo
import com.selratec.android.basekotlin.LoadFromFileWebInfo
import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.scalaeditordeps.EditorResourceCacheFileInfo
import com.selratec.jsdownload.EditorDependencies
import com.selratec.jsdownload.PluginFileManager

import java.io.File

class EditorRequestInterceptor(
        private val editorDeps: EditorDependencies,
        private val pluginFileManager: PluginFileManager,
        private val editorResourceCache: EditorResourceCacheFileInfo
) {
    /**
     * Returns null only when the URL is not in the file map, is not a plugin URL and the cache
     * lookup gives an empty Option.
     */
    suspend fun interceptRequest(url: String): FileWebInfo? {
        val fileNameUriCache = editorDeps.fileNameMap.get(url)
        return when {
            fileNameUriCache != null ->
                LoadFromFileWebInfo(File(fileNameUriCache), false)
            pluginFileManager.isLoadPluginUrl(url) ->
                pluginFileManager.pluginFileWebInfo(url, editorDeps.versionPrefix)
            else ->  OptionHelpers.orNull(editorResourceCache.getFileInfoFromUrlForLoad(url))
        }
    }
}
