/*
 * Callbacks that report a web view's load error message, a finished page load, or an
 * unauthenticated state.
 */
package com.selratec.deeplinks

interface DeepLinkWebViewClientHandler {
    fun webViewError(message: String)
    fun pageLoaded()
    fun webViewUnauthenticated()
}
