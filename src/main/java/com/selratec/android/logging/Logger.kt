package com.selratec.android.logging

/** The app's logger is baselogging's: callers that import it here get the same type and extensions. */
typealias Logger = com.selratec.baselogging.Logger

/** Writes to Logcat. */
typealias DefaultAndroidLogger = com.selratec.baselogging.DefaultAndroidLogger
