/*
 * Callbacks through which a deep-link web view either returns a MobileDeepLinkResult to the app or
 * cancels.
 */
package com.selratec.deeplinks

import com.selratec.android.databasemodel.moshi.MobileDeepLinkResult

interface DeepLinkWebViewActions {
    fun handleResponseInMobileApp(mobileDeepLinkResult: MobileDeepLinkResult)
    fun cancel()
}
