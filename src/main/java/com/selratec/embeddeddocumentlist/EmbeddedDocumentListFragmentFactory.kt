/*
 * Builds this screen's fragments with constructor-injected dependencies, because the framework's
 * default path can only use a no-argument constructor. The fragment manager calls instantiate with
 * a class name whenever it needs a fragment, including when it recreates one. Four known names map
 * to constructors that receive the held dependencies. Any other name falls back to the default
 * reflection path.
 */
package com.selratec.embeddeddocumentlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.selratec.baselogging.Logger
import com.selratec.deeplinks.DeepLinkWebViewInfoFragment
import com.selratec.deeplinks.DeepLinkWebViewInfoFragmentDependencies
import com.selratec.embeddedusersettings.EmbeddedUserSettingsFragment
import com.selratec.embeddedusersettings.EmbeddedUserSettingsFragmentDependencies
import com.selratec.settings.SettingsFragment
import com.selratec.settings.SettingsViewModelProviderFactory

class EmbeddedDocumentListFragmentFactory(
    private val embeddedDocumentListFragmentDependencies: EmbeddedDocumentListFragmentDependencies,
    private val settingsViewModelProviderFactory: SettingsViewModelProviderFactory,
    private val logger: Logger,
    private val deepLinkWebViewInfoFragmentDependencies: DeepLinkWebViewInfoFragmentDependencies,
    private val embeddedUserSettingsFragmentDependencies: EmbeddedUserSettingsFragmentDependencies
): FragmentFactory() {

    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment {

        // Matching uses the exact class name, so a subclass of any listed fragment goes to the
        // default branch.
        return when (className) {
            EmbeddedDocumentListFragment::class.java.name -> createEmbeddedDocumentListFragment()
            SettingsFragment::class.java.name -> SettingsFragment(
                settingsViewModelProviderFactory,
                logger
            )
            DeepLinkWebViewInfoFragment::class.java.name -> DeepLinkWebViewInfoFragment(deepLinkWebViewInfoFragmentDependencies)
            EmbeddedUserSettingsFragment::class.java.name -> EmbeddedUserSettingsFragment(embeddedUserSettingsFragmentDependencies)
            else -> super.instantiate(classLoader, className)
        }
    }

    /**
     * Public so direct callers get the same dependency wiring as instantiate.
     */
    fun createEmbeddedDocumentListFragment(): EmbeddedDocumentListFragment {
        return EmbeddedDocumentListFragment(embeddedDocumentListFragmentDependencies)
    }
}
