/*
 * Callback a parent fragment implements so a child settings screen can open embedded user
 * settings.
 */
package com.selratec.settings

interface OpenEmbeddedUserSettings {
    fun openEmbeddedUserSettings()
}
