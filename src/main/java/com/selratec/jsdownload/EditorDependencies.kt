/*
 * Bundles an editor's version and prefix, file URIs by key, per-plugin deferred downloads, and a
 * flag for cached editor JavaScript.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import java.net.URI

data class EditorDependencies(val version: String,
                              val versionPrefix: String,
                              val fileNameMap: Map<String, URI>,
                              val pluginDownloadMap: Map<String, RepeatUntilSuccessDeferred<Unit>>,
                              val editorJsCached: Boolean)
