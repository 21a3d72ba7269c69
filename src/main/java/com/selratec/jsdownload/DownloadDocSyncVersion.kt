package com.selratec.jsdownload

/**
 * Aliased coroutine version of [JavascriptDownloadManager.downloadDocSyncer] taking a [Version].
 */
internal suspend fun JavascriptDownloadManager.downloadDocSyncVersion(version: Version) = downloadDocSyncer(version)
