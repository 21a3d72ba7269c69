package com.selratec.android.appmigrator

import com.selratec.android.network.environment.EnvironmentManager

class MigrateSAMLDomains(private val environmentManager: EnvironmentManager) {

    /**
     * The web app tries to redirect users to an alternate environment's URL during SAML migration. This method
     * detects the alternate URL for the current environment.
     */
    fun getAlternateBaseUrl(): String? {
        val currentBaseUrl = environmentManager.getEnvironment().baseUrl().toString()

        // Exact production URLs are matched first; the contains checks only handle the remaining
        // environments.
        return when {
            currentBaseUrl == "https://www.primary.example" -> "https://primary-new.example"
            currentBaseUrl == "https://primary-new.example" -> "https://www.primary.example"
            currentBaseUrl == "https://www.regional.example" -> "https://regional-new.example"
            currentBaseUrl == "https://regional-new.example" -> "https://www.regional.example"
            currentBaseUrl == "https://www.preprod.example" -> "https://preprod-new.example"
            currentBaseUrl == "https://preprod-new.example" -> "https://www.preprod.example"
            // This must stay above the staging check, because a URL with dev.staging.example also
            // contains staging.example and would otherwise get the wrong replacement.
            currentBaseUrl.contains("dev.staging.example") -> currentBaseUrl.replace("dev.staging.example", "dev-new.example")
            currentBaseUrl.contains("dev-new.example") -> currentBaseUrl.replace("dev-new.example", "dev.staging.example")
            // The staging check comes before staging-new, and staging-new.example does not contain
            // staging.example, so each direction maps to its partner.
            currentBaseUrl.contains("staging.example") -> currentBaseUrl.replace("staging.example", "staging-new.example")
            currentBaseUrl.contains("staging-new.example") -> currentBaseUrl.replace("staging-new.example", "staging.example")
            else -> null
        }
    }

    /**
     * Rewrites the user's URL to match the environment of redirectBaseUrl using the forward migration map.
     * Returns the URL unchanged when no replacement applies.
     */
    fun matchUserUrlToEnvironment(redirectBaseUrl: String, userUrl: String): String {
        // When the redirect base URL has no map entry, or the entry has no user replacement, the
        // user URL is returned as it is.
        return MigrateDomains.forwardMigrationMap[redirectBaseUrl]?.
            userReplace?.replaceIn(userUrl) ?: userUrl
    }
}
