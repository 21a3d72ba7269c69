/*
 * Shows a web page inside a full-screen WebView and turns what that page reports into results on a
 * view model shared with the host activity. The view is inflated, cookie authentication runs in a
 * coroutine tied to the view's lifecycle, and then a WebView client and a JavaScript bridge that
 * both call back into this fragment are installed before the URL loads. Each terminal callback
 * (error, unauthenticated, cancel, result) reports to the view model and then exits. A progress
 * flag on the view model is set before authentication and cleared when the page reports it has
 * loaded.
 */
package com.selratec.deeplinks

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope

import com.selratec.android.basekotlin.BundleKey
import com.selratec.android.basekotlin.extensions.completelyDestroyToNeverBeCalledOnAgain
import com.selratec.android.basekotlin.extensions.getTypedParcelable
import com.selratec.android.basekotlin.extensions.putTypedParcelable
import com.selratec.android.databasemodel.moshi.MobileDeepLinkResult
import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.FullscreenWebviewBinding

import kotlinx.coroutines.launch

/**
 * A Fragment that displays the DeepLinkWebViewInfoUrl in a WebView.
 */
class DeepLinkWebViewInfoFragment(private val dependencies: DeepLinkWebViewInfoFragmentDependencies) : KotlinLucidFragment(), DeepLinkWebViewActions, DeepLinkWebViewClientHandler {
    /**
     * Kept only so that onDestroyView can destroy the WebView; it is null before the view is
     * created and after it is destroyed.
     */
    private var webView: WebView? = null
    override val logger: Logger = dependencies.logger
    /**
     * Scoped to requireActivity(), so the result, failure and progress state are seen by the
     * activity and any other fragment using the same model.
     */
    private val deepLinkViewModel: DeepLinkViewModel by viewModels({ requireActivity() }) { dependencies.deepLinkViewModelFactory }

    companion object {
        /**
         * Argument key for the url that the WebView loads.
         */
        private val mWebViewInputUrl = BundleKey<Uri>("webViewInputUrl")
        /**
         * The fragment must be given this bundle as its arguments, because onCreateView reads the
         * URL with !! and throws if it is absent.
         */
        fun getArgumentsBundle(webViewInputUrl: Uri): Bundle {
            val bundle = Bundle()
            bundle.putTypedParcelable(mWebViewInputUrl, webViewInputUrl)
            return bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FullscreenWebviewBinding.inflate(inflater, container, false)
        val webView = binding.fullscreenWebView
        this.webView = webView
        val embeddedWebViewWrapper = dependencies.embeddedWebViewWrapperFactory.create(binding.fullscreenWebView, viewLifecycleOwner)
        embeddedWebViewWrapper.applyDefaultSettings()
        // authenticate with cookie and then load the webView.
        val url = requireArguments().getTypedParcelable(mWebViewInputUrl)!!
        // Runs on the view's lifecycle scope, so the work is cancelled if the view is destroyed
        // while authentication is still suspended.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // Show progress dialog.
            deepLinkViewModel.deepLinkProgressDialogShowing.value = true
            embeddedWebViewWrapper.authenticateWithCookie()
            // The client and the "NativeApp" bridge are set before loadUrl, so callbacks from the
            // first page already reach this fragment.
            embeddedWebViewWrapper.safeAccessWebViewWhenResumed { webView ->
                // Set the webViewClient
                webView.webViewClient = dependencies.deepLinkWebViewInfoWebViewClientFactory.create(this@DeepLinkWebViewInfoFragment)
                // initialize our javascript interface
                webView.addJavascriptInterface(
                    dependencies.deepLinkWebViewInfoJavascriptInterfaceFactory.create(
                        this@DeepLinkWebViewInfoFragment, this@DeepLinkWebViewInfoFragment
                    ),
                    "NativeApp"
                )
                webView.loadUrl(url.toString())
            }
        }
        return binding.root
    }

    /**
     * Each terminal callback records its outcome on the shared view model first and then calls
     * exit.
     */
    override fun webViewError(message: String) {
        deepLinkViewModel.deepLinkFailed(com.selratec.android.sharedmodel.lucidresult.Error(message))
        exit()
    }

    override fun webViewUnauthenticated() {
        deepLinkViewModel.unauthenticated()
        exit()
    }

    override fun cancel() {
        exit()
    }

    override fun handleResponseInMobileApp(mobileDeepLinkResult: MobileDeepLinkResult) {
        deepLinkViewModel.setDeepLinkResultFromWebView(mobileDeepLinkResult)
        exit()
    }

    override fun pageLoaded() {
        // Remove progress dialog.
        deepLinkViewModel.deepLinkProgressDialogShowing.value = false
    }

    /**
     * The view is torn down first, then the WebView is destroyed and the reference dropped so a
     * later view starts clean.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.completelyDestroyToNeverBeCalledOnAgain()
        webView = null
    }
}
