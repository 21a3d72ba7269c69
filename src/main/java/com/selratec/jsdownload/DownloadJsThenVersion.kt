package com.selratec.jsdownload

import com.selratec.android.basekotlin.PossibleResult

/**
 * Runs a downloadFunction and returns a [Version] on success.
 */
internal suspend fun downloadJsThenVersion(
    version: Version,
    downloadFunction: suspend (version: Version) -> PossibleResult<Unit>
): PossibleResult<Version> {
    // A failed download passes its error through unchanged, and only a success is replaced by the
    // version that was downloaded.
    return downloadFunction(version).map {
        version
    }
}
