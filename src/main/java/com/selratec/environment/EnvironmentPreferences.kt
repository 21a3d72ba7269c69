/*
 * Persisted store for the chosen environment, read and written by the manager.
 */
package com.selratec.environment

interface EnvironmentPreferences {
    var environment: LucidEnvironment
}
