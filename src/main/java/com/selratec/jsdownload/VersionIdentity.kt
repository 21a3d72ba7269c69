package com.selratec.jsdownload

/**
 * Returns the given [Version] unchanged.
 */
internal val versionIdentity: (Version) -> Version
    get() = { it }
