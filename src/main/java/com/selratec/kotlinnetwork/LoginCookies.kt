/*
 * Builds cookie strings for the current user. The auth cookie always carries the URL-encoded
 * token. A region cookie carries the user's data region, but only when the user fetch succeeds and
 * a region is present. Both cookies are scoped to the current environment's cookie domain. A
 * failed user fetch is not thrown; it only removes the region cookie. The returned list therefore
 * has one or two entries, with the token cookie first.
 */
package com.selratec.kotlinnetwork

import androidx.annotation.WorkerThread
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.User
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.environment.EnvironmentManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class LoginCookies(
    private val userResource: UserResource,
    private val token: LucidToken,
    private val environmentManager: EnvironmentManager
) {
    /**
     * @param maybeCookieValue to URLEncode
     * @return the encoded value or [maybeCookieValue] in the case of an exception
     */
    private fun encodeCookieValue(maybeCookieValue: String): String {
        // Uses form-style URL encoding, so a space becomes "+" and "=" becomes "%3D". These
        // characters would otherwise break the cookie syntax.
        return try {
            URLEncoder.encode(maybeCookieValue, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // This should never happen for UTF-8
            maybeCookieValue
        }
    }

    /**
     * @return the cookies for the current user.
     */
    @WorkerThread
    suspend fun getLoginCookies(): List<String> {
        val domain = environmentManager.environment.toCookieDomain()
        val userResult = PossibleResult.fromLucidResult(
            userResource.fetchKotlinDataPreferCacheToRestartingFailedRequest()
        )
        // Success wraps a nullable string, so a user without a data region yields Success(null)
        // rather than a failure.
        val dataRegionCookieResult: PossibleResult<String?> = when (userResult) {
            is Success -> {
                val user: User = userResult.result
                Success(
                    OptionHelpers.orNull(user.dataRegion())?.let { dataRegion ->
                        "lucidregion=${encodeCookieValue(dataRegion)}; Domain=${domain}; Path=/; SameSite=None; Secure"
                    }
                )
            }
            is Failure -> Failure(userResult.err)
        }
        // Both an absent region and a failed fetch must end as null here for listOfNotNull below
        // to drop the region cookie.
        val maybeDataRegionCookie = dataRegionCookieResult.orNull()

        // This local shadows the constructor property of the same name.
        val token = token.rawToken()
        val cookieValue = encodeCookieValue(token)
        // Only the auth cookie is marked HTTPOnly; the region cookie omits that flag.
        val tokenCookie = "lucidauth=${cookieValue}; Domain=${domain}; Path=/; SameSite=None; Secure; HTTPOnly"
        return listOfNotNull(
            tokenCookie,
            maybeDataRegionCookie
        )
    }
}
