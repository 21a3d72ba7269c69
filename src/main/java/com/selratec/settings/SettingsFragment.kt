/*
 * Builds the settings screen. onCreateView inflates the binding, wires the toolbar's back
 * navigation, gets a SettingsViewModel from the injected factory and hands both to
 * setupPreferences. setupPreferences binds the observed user email, the version line, the
 * privacy-policy and user-settings buttons, and two debug rows. Each debug row is shown only when
 * the view model returns text for its key. The two key constants are shared with
 * SettingsViewModel, which switches on them.
 */
package com.selratec.settings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.R
import com.selratec.kotlincustomviews.StackedTextView
import com.selratec.settings.databinding.SettingsFragmentBinding

internal const val ENVIRONMENT_PREFERENCE = "environment_preference"
internal const val USER_URL_PREFERENCE = "user_uri_preference"

class SettingsFragment(private val settingsViewModelProviderFactory: SettingsViewModelProviderFactory, override val logger: Logger) : KotlinLucidFragment() {

    private fun setupPreferences(model: SettingsViewModel, binding: SettingsFragmentBinding) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null email
        // leaves the previous subtitle in place.
        model.userEmail.observe(viewLifecycleOwner, Observer { email ->
            email?.let {
                binding.emailPreference.setSubtitle(email)
            }
        })

        binding.appVersionPreference.setSubtitle(getString(R.string.settings_version, "2.10.0", 209.toString()))
        binding.privacyPolicyViewButton.setOnClickListener {
            openLinkInBrowser(Uri.parse(getString(R.string.privacy_policy)))
        }

        // The safe cast makes the click do nothing when the parent fragment does not implement
        // OpenEmbeddedUserSettings.
        binding.userSettingsViewButton.setOnClickListener {
            (parentFragment as? OpenEmbeddedUserSettings)?.openEmbeddedUserSettings()
        }

        updateDebugOnlyPreference(ENVIRONMENT_PREFERENCE, binding.environmentPreference, model)
        updateDebugOnlyPreference(USER_URL_PREFERENCE, binding.userUriPreference, model)
    }

    /**
     * A null subtitle hides the row with GONE, so it takes no layout space; outside development
     * mode both debug rows end up hidden.
     */
    private fun updateDebugOnlyPreference(key: String, view: StackedTextView, model: SettingsViewModel) {
        val subtitle = model.debugPreferenceInfo(key)
        if (subtitle != null) {
            view.visibility = View.VISIBLE
            view.setSubtitle(subtitle)
        } else {
            view.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = SettingsFragmentBinding.inflate(inflater, container, false)
        binding.settingsToolbar.apply{
            setNavigationIcon(R.drawable.ic_arrow_back)
            setTitle(R.string.generic_settings)
            setNavigationOnClickListener {
                // Back navigation pops the parent's fragment manager rather than this fragment's
                // child manager.
                parentFragmentManager.popBackStack()
            }
        }
        // The viewModels delegate scopes the instance to this fragment, so a recreated view gets
        // the same view model; the factory is used only when none exists yet.
        val viewModel: SettingsViewModel by viewModels { settingsViewModelProviderFactory }
        setupPreferences(viewModel, binding)
        return binding.root
    }
}
