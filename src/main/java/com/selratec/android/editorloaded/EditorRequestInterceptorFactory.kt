/*
 * Builds one EditorRequestInterceptor per EditorDependencies. All of them share one resource
 * cache, but each gets a PluginFileManager made from that dependency set's plugin download map.
 */
package com.selratec.android.editorloaded

import com.selratec.android.scalaeditordeps.EditorResourceCacheFileInfo
import com.selratec.jsdownload.EditorDependencies
import com.selratec.jsdownload.PluginFileManagerFactory

class EditorRequestInterceptorFactory
constructor(private val pluginFileManagerFactory: PluginFileManagerFactory, private val editorResourceCache: EditorResourceCacheFileInfo) {
    fun create(editorDeps: EditorDependencies): EditorRequestInterceptor {
        return EditorRequestInterceptor(editorDeps, pluginFileManagerFactory.create(editorDeps.pluginDownloadMap), editorResourceCache)
    }
}
