/*
 * Groups the factories and logger that DeepLinkWebViewInfoFragment receives through its
 * constructor, used to build its view model, WebView wrapper, WebView client and JavaScript
 * bridge.
 */
package com.selratec.deeplinks

import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapperFactory

data class DeepLinkWebViewInfoFragmentDependencies(
    val deepLinkViewModelFactory: DeepLinkViewModelFactory,
    val embeddedWebViewWrapperFactory: EmbeddedWebViewWrapperFactory,
    val deepLinkWebViewInfoWebViewClientFactory: DeepLinkWebViewInfoWebViewClientFactory,
    val deepLinkWebViewInfoJavascriptInterfaceFactory: DeepLinkWebViewInfoJavascriptInterfaceFactory,
    val logger: Logger
    )
