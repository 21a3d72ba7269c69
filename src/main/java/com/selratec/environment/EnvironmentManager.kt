/*
 * Holds the current environment, starting from the preferences value, and writes each change back
 * to preferences before telling the single optional listener. updateEnvironment does nothing for
 * an equal environment (same base URL string), so it neither persists nor notifies. reset goes
 * through that same path to production.
 */
package com.selratec.environment

import java.net.URL

class EnvironmentManager(private val environmentPreferences: EnvironmentPreferences) {

    var environment: LucidEnvironment = environmentPreferences.environment
        private set

    private var environmentChangeListener: EnvironmentChangeListener? = null

    /**
     * @param newEnv new environment
     */
    fun updateEnvironment(newEnv: LucidEnvironment) {
        if (environment != newEnv) {
            environment = newEnv
            environmentPreferences.environment = newEnv
            environmentChangeListener?.environmentUpdated(newEnv)
        }
    }

    /**
     * Replaces any previous listener, since only one is held.
     */
    fun setEnvironmentChangeListener(listener: EnvironmentChangeListener) {
        this.environmentChangeListener = listener
    }

    /**
     * Returns null when the path lacks a leading slash or cannot be resolved against the current
     * base URL.
     */
    fun convertRelativeUrlToAbsoluteUrl(relativeUrl: String): URL? {
        return URLUtil.addPathToEnvironment(environment, relativeUrl).orNull()
    }

    fun reset() {
        updateEnvironment(LucidEnvironment.production)
    }
}
