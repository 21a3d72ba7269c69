/*
 * Migrates the app from an old base URL to its new domain when runMigration is called.
 * runMigration looks up the current environment's base URL in a fixed map, and does nothing if
 * there is no entry. If a token is stored, the user resource inside it has its host rewritten, the
 * rebuilt token is saved, the environment is switched and a completed-migration event is tracked.
 * If no token is stored, only the environment is switched.
 */
package com.selratec.android.appmigrator

import com.selratec.android.analytics.UnauthenticatedLucidAnalytics
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.kotlinandroidmodel.TokenPreferences
import com.selratec.android.network.model.LucidToken
import com.selratec.environment.EnvironmentManager
import com.selratec.environment.LucidEnvironment

class MigrateDomains(
        private val tokenPreferences: TokenPreferences,
        private val environmentManager: EnvironmentManager,
        private val unauthenticatedLucidAnalytics: UnauthenticatedLucidAnalytics
) {

    /**
     * Reads the user resource from the stored token and applies userReplace to its string form. It
     * then saves a new token built from the old one with that resource, so later requests use the
     * new user host.
     */
    private suspend fun loggedInMigrate(data: MigrationData, token: LucidToken, info: DeviceWindowInfo) {
        val oldUser = token.userResource()
        val newUser = data.userReplace.replaceIn(oldUser)
        // The token is written before the environment changes. If updateEnvironment throws, the
        // stored token already holds the rewritten user resource.
        tokenPreferences.token = LucidToken.from(token, newUser)
        environmentManager.updateEnvironment(data.lucidEnvironment)
        // The event is sent only on the logged-in path, and it carries the rewritten user
        // resource.
        unauthenticatedLucidAnalytics.trackCompletedDomainMigration(newUser, info)
    }

    private fun loggedOutMigrate(data: MigrationData) {
        environmentManager.updateEnvironment(data.lucidEnvironment)
    }

    /**
     * The lookup uses an exact string key. Any difference in scheme, host or trailing text from
     * the map keys gives null, so no migration happens.
     */
    private fun migrationData(): MigrationData? =
            forwardMigrationMap[environmentManager.environment.baseUrl.toString()]

    suspend fun runMigration(info: DeviceWindowInfo) {
        val data = migrationData()

        // A base URL that is not a key in the map ends the call with no changes.
        if (data == null)
            return
        else {
            val oldToken = tokenPreferences.token

            // The presence of a stored token alone decides which path runs.
            if (oldToken != null) {
                loggedInMigrate(data, oldToken, info)
            } else {
                loggedOutMigrate(data)
            }
        }
    }

    /**
     * Two different old base URLs map to the same target, LucidEnvironment.production, each with
     * its own source hosts.
     */
    companion object {

        /**
         * The current environment's base URL is the key and the value describes the migration to the new domain.
         */
        private val forwardMigrationMap: Map<String, MigrationData> =
                mapOf(
                        "https://www.preprodchart.com" to
                                MigrationData(
                                        LucidEnvironment.preprod,
                                        ReplacementData("users.preprodchart.com", "users.lucidpreprod.app"),
                                        ReplacementData("documents.preprodchart.com", "documents.lucidpreprod.app")
                                ),
                        "https://app.selratec.com" to
                                MigrationData(
                                        LucidEnvironment.production,
                                        ReplacementData("users.app.selratec.com", "users.lucid.app"),
                                        ReplacementData("documents.app.selratec.com", "documents.lucid.app")
                                ),
                        "https://www.selratec.com" to
                                MigrationData(
                                        LucidEnvironment.production,
                                        ReplacementData("users.selratec.com", "users.lucid.app"),
                                        ReplacementData("documents.selratec.com", "documents.lucid.app")
                                ),
                        "https://www.selratec.eu" to
                                MigrationData(
                                        LucidEnvironment.euProd,
                                        ReplacementData("users.selratec.eu", "users.lucidapp.eu"),
                                        ReplacementData("documents.selratec.eu", "documents.lucidapp.eu")
                                )
                )
    }
}
