/*
 * Builds DeepLinkViewModel instances for TypedViewModelProviderFactory, passing in the
 * DeepLinkManager and ActiveDeepLink it was constructed with.
 */
package com.selratec.deeplinks

import com.selratec.android.basekotlin.ActiveDeepLink
import com.selratec.android.kotlinandroidmodel.TypedViewModelProviderFactory

class DeepLinkViewModelFactory(
    private val deepLinkManager: DeepLinkManager,
    private val activeDeepLink: ActiveDeepLink
) : TypedViewModelProviderFactory<DeepLinkViewModel>() {
    override fun createViewModel(): DeepLinkViewModel {
        return DeepLinkViewModel(deepLinkManager, activeDeepLink)
    }
}
