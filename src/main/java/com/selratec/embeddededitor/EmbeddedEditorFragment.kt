/*
 * Hosts a web-based editor full screen in a fragment. onCreateView builds an EmbeddedEditorModule
 * from the arguments and sets up the WebView with default settings, a chrome client, a JavaScript
 * interface and a redirect allow-list. It then loads each URL the view model publishes through
 * currentUrl. Page callbacks received through EmbeddedEditorActions are forwarded to the view
 * model or finish the activity. Back presses first ask the page through mobileApi, waiting up to
 * 200 ms, and fall back to the view model's own navigation. The module and root view exist only
 * from onCreateView until onDestroyView, which destroys the WebView.
 */
package com.selratec.embeddededitor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selratec.android.analytics.AnalyticsEditorIds
import com.selratec.android.analytics.EditorMetric
import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.android.basekotlin.extensions.getTypedParcelable
import com.selratec.android.basekotlin.extensions.putTypedParcelable
import com.selratec.android.basekotlin.extensions.completelyDestroyToNeverBeCalledOnAgain
import com.selratec.android.kotlinandroidmodel.safeLaunchWhenViewResumed
import com.selratec.baselogging.Logger
import com.selratec.doclist.ExitWebViewError
import com.selratec.embeddeddocumentlist.R
import com.selratec.embeddedwebapp.EmbeddedWebChromeClientActions
import com.selratec.embeddedwebapp.EmbeddedWebChromeClientWithActivityResultHandler
import com.selratec.kotlincustomviews.CustomProgressDialogHolder
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.FullscreenWebviewBinding
import java.net.URL
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class EmbeddedEditorFragment(
    private val dependencies: EmbeddedEditorFragmentDependencies
) : KotlinLucidFragment(), EmbeddedEditorActions, EmbeddedWebChromeClientActions {
    override val logger: Logger = dependencies.logger
    /**
     * Set in onCreateView and cleared in onDestroyView, so page callbacks that reach it through ?.
     * do nothing when there is no view.
     */
    private var embeddedEditorModule: EmbeddedEditorModule? = null
    private lateinit var viewModel: EmbeddedEditorViewModel
    private var rootView: View? = null
    private lateinit var customProgressDialogHolder: CustomProgressDialogHolder

    companion object {
        /**
         * The keys written here must match the ones read in onCreateView; embeddedEditUrl is
         * required there through !!, while documentId may be null.
         */
        fun getArgumentsBundle(
            analyticsIds: AnalyticsEditorIds,
            embeddedEditUrl: String,
            documentId: String?
        ): Bundle {
            return Bundle().apply {
                putTypedParcelable(AnalyticsEditorIds.parcelableKey, analyticsIds)
                putString("embeddedEditUrl", embeddedEditUrl)
                putString("documentId", documentId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FullscreenWebviewBinding.inflate(inflater, container, false)
        // Cancelling the progress dialog goes through the same path as a back press.
        customProgressDialogHolder =
            dependencies.customProgressDialogHolderFactory.create(
                activity = requireActivity(),
                lifecycleOwner = viewLifecycleOwner,
                cancelListener = DialogInterface.OnCancelListener { onProgressDialogCancelled() }
            )

        val args = requireArguments()
        // Throws if the arguments were not built with getArgumentsBundle, because both values are
        // unwrapped with !!.
        val embeddedEditUrl = args.getString("embeddedEditUrl")!!
        val analyticsEditorIds = args.getTypedParcelable<AnalyticsEditorIds>(AnalyticsEditorIds.parcelableKey)!!
        val module = EmbeddedEditorModule(
            embeddedEditorActions = this,
            webView = binding.fullscreenWebView,
            lifecycleOwner = viewLifecycleOwner,
            savedStateRegistryOwner = this,
            embeddedEditorFragmentDependencies = dependencies,
            documentId = args.getString("documentId"),
            analyticsEditorIds = analyticsEditorIds,
            originalEditUrl = embeddedEditUrl
        )
        embeddedEditorModule = module
        // The view model is scoped to the fragment rather than the view, so it outlives view
        // recreation; only the module's factory is used to build it.
        viewModel = ViewModelProvider(this, module.viewModelFactory).get(EmbeddedEditorViewModel::class.java)
        viewModel.recordOpenedDocumentInitiated()
        viewModel.markLoadTime(EditorMetric.WebViewLoadStart)

        // The dialog stays up until pageCommitVisible hides it, and it is shown again for every
        // later URL load.
        customProgressDialogHolder.showProgressDialog(true)
        val webViewWrapper = module.webViewWrapper
        webViewWrapper.applyDefaultSettings()
        binding.fullscreenWebView.webChromeClient = EmbeddedWebChromeClientWithActivityResultHandler(
            viewLifecycleOwner,
            requireActivity().activityResultRegistry,
            this
        )
        viewLifecycleOwner.lifecycleScope.launch {
            // The beacon cookie is set concurrently with cookie authentication and awaited before
            // any URL is loaded, so both are in place before the first page is requested.
            val cookieAuthentication = async {
                webViewWrapper.setBeaconCookie(
                    AppLocation.EDITOR, activity
                )
            }
            webViewWrapper.authenticateWithCookie()
            viewModel.markLoadTime(EditorMetric.WebViewAuthenticated)

            // The WebView is only configured once the view is resumed, which defers the client,
            // the JS bridge and the first load until then.
            webViewWrapper.safeAccessWebViewWhenResumed {
                it.requestFocus()
                it.webViewClient = module.webViewClient
                it.addJavascriptInterface(module.javascriptInterface, "EmbeddedEditorApp")
                cookieAuthentication.await()

                // Allow the initial URL itself to be loaded.
                module.webViewClient.addAllowedRedirect(embeddedEditUrl)
                // LiveData sends its current value as soon as it is observed, so this observer
                // also loads the first page. Each URL is allow-listed before loading so that its
                // own navigation is not blocked.
                viewModel.currentUrl.observe(
                    viewLifecycleOwner, { newUrl ->
                        customProgressDialogHolder.showProgressDialog(true)
                        module.webViewClient.addAllowedRedirect(newUrl)
                        webViewWrapper.loadUrlWithHeaderToPreventLoginRedirects(newUrl)
                    })
            }
        }
        // The event is consumed by resetting it to null, so a redelivery after the view is
        // recreated does not reopen the share sheet.
        viewModel.shareSheetInfo.observe(viewLifecycleOwner) { downloadInfo ->
            if (downloadInfo != null) {
                viewModel.shareSheetInfo.value = null   // Consume the event
                openUriInShareSheet(
                    downloadInfo.contentUri, downloadInfo.mimeType, logger
                )
            }
        }
        // Null means the event was already consumed; a false value is cleared but shows nothing.
        viewModel.showDownloadErrorAlert.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.showDownloadErrorAlert.value = null   // Consume the event
                if (it) {
                    showDownloadErrorAlert()
                }
            }
        }

        // The callback is registered for the view's lifecycle and created enabled, so every system
        // back press comes here while the view exists.
        requireActivity().onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleBackButtonPressed()
                    }
                })

        return binding.root.also {
            rootView = it
        }
    }

    private fun showDownloadErrorAlert() {
        // Without a context, as when detached, no alert is shown.
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle(R.string.embedded_editor_download_failed_title)
                .setMessage(R.string.embedded_editor_download_failed_message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun handleBackButtonPressed() {
        // When there is no view lifecycle, launch is never called, the chain yields null and the
        // elvis branch handles back natively.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            // While a page is loading, the JS app is not asked; the back press goes straight to
            // native navigation.
            if (customProgressDialogHolder.isProgressDialogShowing()) {
                handleBackButtonNatively()
                return@launch
            }
            // Yields null on timeout or when no module or mobileApi is present; otherwise it
            // yields the page's Boolean answer.
            val handleBackFromJs = withTimeoutOrNull(200) {
                embeddedEditorModule?.mobileApi?.handleBackButton() ?: return@withTimeoutOrNull null
            }
            // True means the page handled back itself. False means the page has nothing to go back
            // to, so the editor closes. Null falls back to native handling.
            if (handleBackFromJs != null) {
                if (!handleBackFromJs) {
                    returnToDocumentList()
                }
            } else {
                handleBackButtonNatively()
            }
        } ?: run {
            handleBackButtonNatively()
        }
    }

    private fun handleBackButtonNatively() {
        // Finishes the activity only when the view model reports that it could not navigate back.
        if (!viewModel.navigateBackIfPossible()) {
            returnToDocumentList()
        }
    }

    override fun fileLauncherActivityNotFound() {
    }

    override fun fileChooserFailedDueToDestroyedWebView() {
    }

    private fun onProgressDialogCancelled() {
        handleBackButtonPressed()
    }

    override fun pageLoadingStarted() {
        // Once the view is resumed, the page is configured with the analytics session id each time
        // a load starts.
        safeLaunchWhenViewResumed {
            embeddedEditorModule?.mobileApi?.apply {
                configure(viewModel.analyticsSessionId())
            }
        }
    }

    override fun pageFinished() {
        // No-op
    }

    /**
     * Hides the progress dialog as soon as the new page's content first becomes visible, without
     * waiting for the page to finish loading.
     */
    override fun pageCommitVisible() {
        customProgressDialogHolder.hideProgressDialog()
    }

    override fun jsAppInstantiated() {
        viewModel.markLoadTime(EditorMetric.JavascriptReady)
    }

    override fun editorLoaded() {
        viewModel.editorFinishedLoading()
    }

    override fun shareLinkNatively(shareLink: URL, downloadTitle: String) {
        viewModel.shareLink(shareLink, downloadTitle)
    }

    override fun shareDataNatively(data: String, fileName: String, mimeType: String) {
        viewModel.shareData(data, fileName, mimeType)
    }

    override fun shareEncodedDataNatively(
        encodedData: String, fileName: String, mimeType: String
    ) {
        viewModel.shareEncodedData(encodedData, fileName, mimeType)
    }

    override fun redirectEditorWebView(targetUrl: String) {
        viewModel.updateEditorUrl(targetUrl)
    }

    override fun returnToDocumentList() {
        activity?.finish()
    }

    override fun webViewCrashed() {
        // Each failure callback records its error or state on the view model before closing the
        // activity, so the record is made before finish is requested.
        viewModel.showEditorClosedWithError(ExitWebViewError.WebViewCrashed)
        returnToDocumentList()
    }

    override fun webGLMissing() {
        viewModel.showEditorClosedWithError(ExitWebViewError.WebGlMissing)
        returnToDocumentList()
    }

    override fun webViewUnauthenticated() {
        viewModel.detectedUnauthenticated()
        returnToDocumentList()
    }

    override fun webViewFailedToLoad() {
        viewModel.showEditorClosedWithError(ExitWebViewError.WebViewFailedToLoad)
        returnToDocumentList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed after super, and both references are dropped so that later
        // callbacks find nothing to act on.
        embeddedEditorModule?.webView?.completelyDestroyToNeverBeCalledOnAgain()
        embeddedEditorModule = null
        rootView = null
    }
}
