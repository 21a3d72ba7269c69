package com.selratec.jsdownload

/**
 * Aliased coroutine version of [JavascriptDownloadManager.downloadEditor] taking a [Version].
 */
internal suspend fun JavascriptDownloadManager.downloadEditorVersion(version: Version) = downloadEditor(version)
