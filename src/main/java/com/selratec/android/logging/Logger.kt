package com.selratec.android.logging

/**
 * The app's logger: the levels of baselogging's Logger, plus the clock log records are stamped with.
 */
interface Logger : com.selratec.baselogging.Logger {
    companion object {
        fun currentTimeMillis(): Long = System.currentTimeMillis()
    }
}

/** Writes to Logcat. */
open class DefaultAndroidLogger : com.selratec.baselogging.DefaultAndroidLogger(), Logger
