/*
 * The FileWebInfo case that pairs a File with the CORS flag.
 */
package com.selratec.android.basekotlin

import java.io.File

internal data class LoadFromFileWebInfo(
    val file: File,
    override val addCORSHeaders: Boolean
) : FileWebInfo()
