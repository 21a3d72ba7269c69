package com.selratec.baselogging

import android.util.Log

/**
 * Writes straight to Logcat with no filtering; subclasses decide what else happens per level.
 */
open class DefaultAndroidLogger : Logger {
    override fun debug(msg: String, e: Throwable?, logTag: String) {
        Log.d(logTag, msg, e)
    }

    override fun info(msg: String, e: Throwable?, logTag: String) {
        Log.i(logTag, msg, e)
    }

    override fun warn(msg: String, e: Throwable?, logTag: String) {
        Log.w(logTag, msg, e)
    }

    override fun error(msg: String, e: Throwable?, logTag: String) {
        Log.e(logTag, msg, e)
    }
}
