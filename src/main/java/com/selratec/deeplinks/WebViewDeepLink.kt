package com.selratec.deeplinks

import android.net.Uri

/**
 * Represents a deep link to a web view.
 * @property webViewUrl The URL of the web view.
 */
data class WebViewDeepLink(val webViewUrl: Uri) : DeepLinkInfo()
