/*
 * Implements Logger by forwarding each level straight to the matching android.util.Log call with
 * the same tag, message and throwable. The class is open so subclasses can filter levels or extend
 * them.
 */
package com.selratec.baselogging

import android.util.Log

open class DefaultAndroidLogger : Logger {
    override fun debug(msg: String, throwable: Throwable?, tag: String) {
        Log.d(tag, msg, throwable)
    }

    override fun info(msg: String, throwable: Throwable?, tag: String) {
        Log.i(tag, msg, throwable)
    }

    override fun warn(msg: String, throwable: Throwable?, tag: String) {
        Log.w(tag, msg, throwable)
    }

    override fun error(msg: String, throwable: Throwable?, tag: String) {
        Log.e(tag, msg, throwable)
    }
}
