/*
 * Hosts a full-screen WebView for the user settings page. onCreateView shows a progress dialog and
 * builds the web view wrapper, the client and the JavaScript bridge. A coroutine tied to the view
 * then sets the cookies, asks the activity-scoped list view model for the URL, and loads the URL
 * or leaves with an error. Page callbacks come back through the action interfaces. finishedLoading
 * hides the dialog; crashes and load failures exit with an error; an unauthenticated page or
 * logout triggers logout. onDestroyView destroys the WebView.
 */
package com.selratec.embeddedusersettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.completelyDestroyToNeverBeCalledOnAgain
import com.selratec.android.basekotlin.extensions.error
import com.selratec.baselogging.Logger
import com.selratec.doclist.ExitWebViewError
import com.selratec.embeddeddocumentlistviewmodel.EmbeddedDocumentListViewModel
import com.selratec.embeddedwebapp.EmbeddedWebViewClientActions
import com.selratec.embeddedwebapp.PageReadyTracker
import com.selratec.kotlincustomviews.CustomProgressDialogHolder
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.FullscreenWebviewBinding
import kotlinx.coroutines.launch

/**
 * Shows the web user settings page over the document list, authenticated with the login cookies.
 * Logout and errors go through the document list's view model, so the list handles them.
 */
class EmbeddedUserSettingsFragment(
    private val dependencies: EmbeddedUserSettingsFragmentDependencies
) : KotlinLucidFragment(), EmbeddedUserSettingsActions, EmbeddedWebViewClientActions {
    override val logger: Logger = dependencies.logger

    /**
     * activityViewModels scopes the view model to the activity, so this fragment gets the
     * activity's instance. The factory is used only if no instance exists yet.
     */
    private val embeddedDocumentListViewModel by activityViewModels<EmbeddedDocumentListViewModel> { dependencies.embeddedDocumentListViewModelFactory }

    /**
     * Nullable so that onDestroyView can drop it. A new view replaces it on each onCreateView.
     */
    private var webView: WebView? = null
    /**
     * Set in onCreateView. A finishedLoading call before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var customProgressDialogHolder: CustomProgressDialogHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FullscreenWebviewBinding.inflate(inflater, container, false)
        webView = binding.fullscreenWebView
        customProgressDialogHolder = dependencies.customProgressDialogHolderFactory.create(requireActivity(), viewLifecycleOwner)
        // Shown before any loading starts. Only finishedLoading hides it.
        customProgressDialogHolder.showProgressDialog(false)

        val webViewWrapper = dependencies.embeddedWebViewWrapperFactory.create(binding.fullscreenWebView, viewLifecycleOwner)
        webViewWrapper.applyDefaultSettings()
        val webViewClient = dependencies.embeddedWebViewClientFactory.create(this, PageReadyTracker())
        val javascriptInterface = dependencies.embeddedUserSettingsJavascriptInterfaceFactory.create(this, viewLifecycleOwner)

        // lifecycleScope of the view owner cancels this coroutine when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs before the URL is fetched and loaded, so the page request carries the login
            // cookies.
            webViewWrapper.authenticateWithCookie()
            when (val userSettingsUri = embeddedDocumentListViewModel.userSettingsUri()) {
                is Success -> webViewWrapper.safeAccessWebViewWhenResumed { webView ->
                    val url = userSettingsUri.result.toString()
                    // The settings URL is registered as an allowed redirect before the client is
                    // attached.
                    webViewClient.addAllowedRedirect(url)
                    webView.webViewClient = webViewClient
                    // Exposes the actions to the page's JavaScript under this global name. It is
                    // added before the load so that the loaded page can see it.
                    webView.addJavascriptInterface(javascriptInterface, "EmbeddedUserSettingsApp")
                    webViewWrapper.loadUrlWithHeaderToPreventLoginRedirects(url)
                }
                is Failure -> {
                    // A failure to get the URL is logged and the screen closes. Nothing is loaded.
                    logger.error("Unable to get the user settings url from bootstrap", userSettingsUri.err, logTag)
                    exitWithError()
                }
            }
        }
        return binding.root
    }

    private fun exitWithError() {
        // The error is placed on the shared view model before this fragment exits, so the list can
        // show it afterwards.
        embeddedDocumentListViewModel.showErrorMessage(ExitWebViewError.CouldNotOpenUserSettings)
        exit()
    }

    override fun logout() {
        // Logout is delegated to the list's view model.
        embeddedDocumentListViewModel.triggerLogout()
    }

    override fun finishedLoading() {
        customProgressDialogHolder.hideProgressDialog()
    }

    override fun cancel() {
        exit()
    }

    override fun webViewCrashed() {
        exitWithError()
    }

    override fun webViewFailedToLoad() {
        exitWithError()
    }

    override fun webViewUnauthenticated() {
        embeddedDocumentListViewModel.triggerLogout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super. The destroyed WebView is then dropped so that the fragment holds no
        // reference to it.
        webView?.completelyDestroyToNeverBeCalledOnAgain()
        webView = null
    }
}
