/*
 * Shows a full-screen WebView that loads the confirm URL passed in the fragment arguments and lets
 * the page talk back to the app. The page reaches this fragment through two routes, the WebView
 * client and the script bridge registered as NativeApp. Both call the
 * ConfirmAddLoginMethodWebViewActions methods, and the fragment passes them on to the
 * activity-scoped SignInViewModel. A confirmed email continues sign-in. Going back, from the page
 * or the system back button, cancels Google sign-in and pops this fragment. The WebView is held
 * only from onCreateView to onDestroyView, where it is destroyed.
 */
package com.selratec.signin

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.selratec.android.basekotlin.BundleKey
import com.selratec.android.basekotlin.extensions.completelyDestroyToNeverBeCalledOnAgain
import com.selratec.android.basekotlin.extensions.getTypedParcelable
import com.selratec.android.basekotlin.extensions.putTypedParcelable
import com.selratec.android.kotlinandroidmodel.ContextUtil
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.FullscreenWebviewBinding

class ConfirmAddLoginMethodFragment(
    private val signInViewModelProvider: SignInViewModelProvider,
    private val devMode: DevelopmentMode,
    private val confirmAddLoginMethodJavascriptInterfaceFactory: ConfirmAddLoginMethodJavascriptInterfaceFactory,
    override val logger: Logger
) : KotlinLucidFragment(), ConfirmAddLoginMethodWebViewActions {
    companion object {
        /**
         * Callers must build the arguments with this, because getConfirmUrl reads the same key and
         * throws if it is absent.
         */
        fun getArgumentsBundle(confirmUrl: Uri) = Bundle().apply {
            putTypedParcelable(CONFIRM_URL_KEY, confirmUrl)
        }

        private val CONFIRM_URL_KEY: BundleKey<Uri> = BundleKey("confirmUrl")
    }

    /**
     * The owner is the activity, so this is the same SignInViewModel instance other fragments of
     * that activity get when they scope to it.
     */
    private val signInViewModel: SignInViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { signInViewModelProvider }
    )

    /**
     * Kept only so onDestroyView can destroy the WebView. It is nulled afterwards so no reference
     * outlives the view.
     */
    private var _webView: WebView? = null

    /**
     * Enabled from creation, so it takes every back press while registered and routes it through
     * the same path as the page's back action.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backToLogin()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FullscreenWebviewBinding.inflate(inflater, container, false).also {
            _webView = it.fullscreenWebView
        }

        configureWebView(binding.fullscreenWebView)

        val confirmUrl = getConfirmUrl()

        binding.fullscreenWebView.apply {
            webViewClient = ConfirmAddLoginMethodWebViewClient(
                confirmUrl = confirmUrl,
                actions = this@ConfirmAddLoginMethodFragment
            )

            // Registered before loadUrl because an added interface is only visible to pages loaded
            // afterwards. It is bound to viewLifecycleOwner, so it follows this view's lifecycle
            // and not the fragment's.
            addJavascriptInterface(
                confirmAddLoginMethodJavascriptInterfaceFactory.create(this@ConfirmAddLoginMethodFragment, viewLifecycleOwner),
                ConfirmAddLoginMethodJavascriptInterface.NAME
            )

            loadUrl(confirmUrl.toString())
        }

        // Tied to viewLifecycleOwner, so the dispatcher also drops it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        return binding.root
    }

    private fun configureWebView(webView: WebView): Unit = webView.settings.run {
        javaScriptEnabled = true
        allowFileAccess = false
        allowContentAccess = false

        // This switch is static and applies to every WebView in the app process, not just this
        // one.
        if (devMode.inDevelopmentMode()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun getConfirmUrl(): Uri {
        return requireArguments().getTypedParcelable(CONFIRM_URL_KEY)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the shared callback so that the next onCreateView adds it back exactly once.
        onBackPressedCallback.remove()

        _webView?.completelyDestroyToNeverBeCalledOnAgain()
        _webView = null
    }

    override fun continueSignInWithEmail(email: String) {
        signInViewModel.confirmContinueWithGoogleEmail(email)
    }

    override fun backToLogin() {
        // The view model is told first, so the cancellation is recorded before the fragment leaves
        // the stack.
        signInViewModel.cancelGoogleSignIn()

        parentFragmentManager.popBackStack()
    }

    override fun openUri(uri: Uri) {
        ContextUtil.openUriIntent(requireContext(), uri, logger, logTag)
    }

    /**
     * Runs on every resume, so an orientation forced elsewhere while this was paused is cleared on
     * return.
     */
    override fun onResume() {
        super.onResume()

        // Let the system choose the orientation again instead of keeping a forced one.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
