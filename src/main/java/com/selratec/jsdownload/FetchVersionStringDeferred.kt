/*
 * Starts the logged version fetch in applicationScope and returns its Deferred.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.PossibleResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

fun JavascriptDownloadManager.fetchVersionStringDeferred(): Deferred<PossibleResult<Version>> {
    // Begins immediately, before any await.
    return applicationScope.async {
        fetchVersionString()
    }
}
