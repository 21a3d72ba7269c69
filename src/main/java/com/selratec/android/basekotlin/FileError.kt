/*
 * The FileWebInfo case that carries only the CORS flag and no file.
 */
package com.selratec.android.basekotlin

internal data class FileError(
    override val addCORSHeaders: Boolean
) : FileWebInfo()
