package com.selratec.android.kotlinandroidmodel

/**
 * Responsible for holding development mode status and capabilities.
 */
open class DevelopmentModeImplementation(private val preferences: LucidPreferences) : DevelopmentMode {
    /**
     * True if this is a debug build
     */
    open fun isDebugBuild(): Boolean = BuildConfig.DEBUG

    /**
     * True if this device is in development mode, false otherwise.
     */
    override fun inDevelopmentMode(): Boolean = isDebugBuild() || preferences.inDevelopmentMode()

    /**
     * Turn on developer mode
     */
    override fun turnOnDevelopmentMode() = preferences.turnOnDevelopmentMode()
}
