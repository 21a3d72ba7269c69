package com.selratec.android.kotlinandroidmodel

/**
 * Reports whether development mode is on and allows switching it on; nothing here switches it off.
 */
interface DevelopmentMode {
    /**
     * True if this device is in development mode, false otherwise.
     */
    fun inDevelopmentMode(): Boolean

    /**
     * Turn on developer mode
     */
    fun turnOnDevelopmentMode()
}
