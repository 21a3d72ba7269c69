/*
 * Lets a throwable that is not an Exception be passed to onLoadFailed.
 */
package com.selratec.android.glideimageloading

data class JsImageModelLoaderException(private val t: Throwable): Exception(t)
