/*
 * Pairs an editor version with its per-plugin deferred downloads and a flag for cached editor
 * JavaScript.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred

data class EditorDownloadResult(val version: String,
                                val downloadPluginMap: Map<String, RepeatUntilSuccessDeferred<Unit>>,
                                val editorJsCached: Boolean)
