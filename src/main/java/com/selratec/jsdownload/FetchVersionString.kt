/*
 * Wraps the version calculator's fetch so that a failed fetch is logged before the result reaches
 * callers.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.extensions.error

/**
 * Fetches the current Javascript Dependency version string.
 */
internal suspend fun JavascriptDownloadManager.fetchVersionString(): PossibleResult<Version> {
    // The error is logged under this manager's logTag.
    return javascriptVersionCalculator.fetchVersionString().onFailure { err ->
        logger.error("fetching version string", err, logTag)
    }
}
