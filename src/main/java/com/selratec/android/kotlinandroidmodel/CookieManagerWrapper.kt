package com.selratec.android.kotlinandroidmodel

/**
 * Class wrapping [CookieManager].
 */
interface CookieManagerWrapper {
    /**
     * Request that a cookie be set in a webview for url
     *
     * @param url to set in cookies
     * @param cookie to be used by WebView requests
     * @return whether cookie was accepted successfully
     */
    suspend fun setCookie(url: String, cookie: String): Boolean
    /**
     * Request that all cookies used by WebView be removed
     */
    fun removeAllCookies()
}
