package com.selratec.android.uimodel

import android.util.Base64

object Base64Util {
    /** Decodes base64 text, or a data URI whose payload is base64. */
    fun strToByteArray(s: String): ByteArray = Base64.decode(s.substringAfter(";base64,"), Base64.DEFAULT)
}
