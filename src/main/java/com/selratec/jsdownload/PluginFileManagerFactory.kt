/*
 * Builds a PluginFileManager from a map of keyed retrying deferreds.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred

interface PluginFileManagerFactory {
    fun create(deferreds: Map<String, RepeatUntilSuccessDeferred<Unit>>): PluginFileManager
}
