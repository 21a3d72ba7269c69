/*
 * Adapts the platform CookieManager singleton to CookieManagerWrapper, turning its callback-based
 * cookie write into a suspend call that returns the Boolean the manager reports.
 */
package com.selratec.android.kotlinandroidmodel

import android.webkit.CookieManager
import android.webkit.ValueCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CookieManagerWrapperImplementation : CookieManagerWrapper {
    /**
     * Passes no callback, so this returns without waiting for the removal to finish.
     */
    override fun removeAllCookies() =
        CookieManager.getInstance().removeAllCookies(null)

    // Sets the cookie on Main.immediate and suspends until the CookieManager reports the result
    override suspend fun setCookie(url: String, cookieValue: String) =
        withContext(Dispatchers.Main.immediate) {
            suspendCoroutine<Boolean> { continuation ->
                CookieManager.getInstance().setCookie(
                    url,
                    cookieValue,
                    ValueCallback { continuation.resume(it) }
                )
            }
        }
}
