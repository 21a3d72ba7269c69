package com.selratec.kotlinnetwork

import android.net.Uri
import com.selratec.environment.EnvironmentManager
import java.net.MalformedURLException
import java.net.URL

class AbTestOverride(private val environmentManager: EnvironmentManager) {

    private var overrideAllAbTests = false
    private var overrideLink: Uri? = null

    fun enableAllAbTestsOverride() {
        overrideAllAbTests = true
    }

    /**
     * @return true if ab tests should be forced
     */
    fun shouldUseAllAbTestsOverride(): Boolean {
        // The flag is consumed on read, so only the first call after enableAllAbTestsOverride
        // returns true.
        return if (overrideAllAbTests) {
            overrideAllAbTests = false
            true
        } else {
            false
        }
    }

    /**
     * @return true if the link was valid and is now set
     */
    fun setOverrideLinkIfValid(possibleOverrideLink: String): Boolean {
        // Only links under the current environment's base URL at /abTest/forceTests are accepted;
        // any other prefix returns false and leaves an earlier link untouched.
        val startToMatch = "${environmentManager.environment.baseUrl}/abTest/forceTests"
        return if (possibleOverrideLink.startsWith(startToMatch)) {
            try {
                // throws MalformedURLException if this is a bad url
                overrideLink = Uri.parse(URL(possibleOverrideLink).toString())
                true
            } catch (e: MalformedURLException) {
                false
            }
        } else {
            false
        }
    }

    /**
     * @param urlToLoad to override
     * @return the urlToLoad if no override link is set, else the overriding url is returned
     */
    fun useOverrideWithUrl(urlToLoad: String): String {
        var toLoad = urlToLoad
        overrideLink?.let { uri ->
            // there is an override we want to use
            toLoad = uri
                .buildUpon()
                .appendQueryParameter("redirect", urlToLoad)
                .build()
                .toString()
            overrideLink = null // only override once
        }
        return toLoad
    }

    companion object
}
