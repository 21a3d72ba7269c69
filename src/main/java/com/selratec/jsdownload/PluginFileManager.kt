/*
 * Recognises plugin-loading URLs and builds file web info for them.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.FileWebInfo

interface PluginFileManager {
    fun isLoadPluginUrl(url: String): Boolean
    suspend fun pluginFileWebInfo(url: String, pluginVersion: String): FileWebInfo
}
