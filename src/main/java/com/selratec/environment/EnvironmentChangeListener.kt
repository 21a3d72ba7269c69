package com.selratec.environment

/**
 * Listener for when an environment changes.
 */
interface EnvironmentChangeListener {
    /**
     * Called only when the environment actually changes, never for a repeat of the current one.
     */
    fun environmentUpdated(environment: LucidEnvironment)
}
