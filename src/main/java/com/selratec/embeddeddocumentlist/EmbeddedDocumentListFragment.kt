/*
 * Hosts a document list web page in a full-screen WebView, with a child fragment that can be
 * stacked over it for settings and deep-link pages. onCreateView builds the view-scoped helpers
 * (page-ready tracker, web view wrapper, mobile API) and keeps them in nullable fields. loadPage,
 * the web client callbacks and the growl methods read those fields later. cleanupViewReferences
 * clears the fields and destroys the WebView, so calls that go through a cleared field do nothing
 * after the view is gone or the WebView has crashed. The progress dialog is hidden only when no
 * deep-link progress is showing and the tracker reports the page ready. Failures lead to a
 * retry-or-logout dialog, a logout, or recreating the activity.
 */
package com.selratec.embeddeddocumentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.completelyDestroyToNeverBeCalledOnAgain
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.databasemodel.moshi.DocumentJson
import com.selratec.android.kotlinandroidmodel.ContextUtil
import com.selratec.android.kotlinandroidmodel.safeLaunchWhenViewResumed
import com.selratec.android.kotlinandroidmodel.watchOnceKotlin
import com.selratec.android.sharedmodel.lucidresult.Unauthenticated
import com.selratec.baselogging.Logger
import com.selratec.deeplinks.DeepLinkInfo
import com.selratec.deeplinks.DeepLinkViewModel
import com.selratec.deeplinks.DeepLinkWebViewInfoFragment
import com.selratec.deeplinks.DocumentDeepLink
import com.selratec.deeplinks.FolderDeepLink
import com.selratec.deeplinks.WebViewDeepLink
import com.selratec.deeplinks.WrongProductDeepLink
import com.selratec.embeddeddocumentlistviewmodel.EmbeddedDocumentListViewModel
import com.selratec.embeddedusersettings.EmbeddedUserSettingsFragment
import com.selratec.embeddedwebapp.EmbeddedWebChromeClientActions
import com.selratec.embeddedwebapp.EmbeddedWebChromeClientWithActivityResultHandler
import com.selratec.embeddedwebapp.EmbeddedWebViewClient
import com.selratec.embeddedwebapp.EmbeddedWebViewClientActions
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapper
import com.selratec.embeddedwebapp.PageReadyTracker
import com.selratec.kotlincustomviews.CustomProgressDialogHolder
import com.selratec.kotlincustomviews.KotlinLucidFragment
import com.selratec.kotlincustomviews.databinding.FullscreenWebviewWithFragmentBinding
import com.selratec.settings.OpenEmbeddedUserSettings
import com.selratec.settings.SettingsFragment
import kotlinx.coroutines.launch

/**
 * Implements the action interfaces so the web clients, the JS bridge and the settings entry point
 * can call back into it; all collaborators come from the constructor's dependencies.
 */
class EmbeddedDocumentListFragment(
    internal val dependencies: EmbeddedDocumentListFragmentDependencies
) : KotlinLucidFragment(),
    EmbeddedDocumentListActions,
    EmbeddedWebChromeClientActions,
    EmbeddedWebViewClientActions,
    OpenEmbeddedUserSettings {

    override val logger: Logger = dependencies.logger

    /**
     * Scoped to the activity, so the view model instance outlives this fragment's views and is
     * shared with any other fragment of the same activity.
     */
    internal val embeddedDocumentListViewModel by activityViewModels<EmbeddedDocumentListViewModel> { dependencies.embeddedDocumentListViewModelFactory }
    private val deepLinkViewModel by activityViewModels<DeepLinkViewModel> { dependencies.deepLinkViewModelFactory }

    /**
     * Non-null only between onCreateView and cleanupViewReferences; callers use ?. so they do
     * nothing outside that window.
     */
    private var webviewWithFragmentBinding: FullscreenWebviewWithFragmentBinding? = null
    /**
     * Assigned in onCreateView, so loadPage, logout and maybeCloseProgressDialog must not run
     * before the first view is created.
     */
    private lateinit var customProgressDialogHolder: CustomProgressDialogHolder

    // View-scoped references, cleared in cleanupViewReferences
    internal var embeddedWebViewClient: EmbeddedWebViewClient? = null
    private var savedPageReadyTracker: PageReadyTracker? = null
    private var savedMobileApi: EmbeddedDocumentListMobileApi? = null
    private var savedWebViewWrapper: EmbeddedWebViewWrapper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        webviewWithFragmentBinding = FullscreenWebviewWithFragmentBinding.inflate(inflater, container, false)
        customProgressDialogHolder = dependencies.customProgressDialogHolderFactory.create(requireActivity(), viewLifecycleOwner)

        // The !! cannot fail here because the binding was assigned two lines above.
        val backingWebView = webviewWithFragmentBinding!!.fullscreenWebviewBehindFragment

        val pageReadyTracker = PageReadyTracker().also {
            savedPageReadyTracker = it
        }

        val webViewWrapper = dependencies.embeddedWebViewWrapperFactory.create(backingWebView, viewLifecycleOwner).also {
            savedWebViewWrapper = it
            it.applyDefaultSettings()
        }

        // Shown straight away and closed only through maybeCloseProgressDialog, once the page and
        // any deep link are both done.
        customProgressDialogHolder.showProgressDialog(false)

        // The local mobileApi is also handed directly to the error observer and the deep-link
        // handler, which do not depend on savedMobileApi.
        val mobileApi = dependencies.embeddedDocumentListMobileApiFactory.create(backingWebView, viewLifecycleOwner, pageReadyTracker).also {
            savedMobileApi = it
        }

        val activityResultRegistry = requireActivity().activityResultRegistry

        // Tied to the view lifecycle and the activity's result registry, with this fragment
        // receiving callbacks such as fileLauncherActivityNotFound.
        backingWebView.webChromeClient = EmbeddedWebChromeClientWithActivityResultHandler(
            viewLifecycleOwner,
            activityResultRegistry,
            this
        )

        // Cookies, the web view client and the JS bridge are set up before the page loads.
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so the setup is cancelled if the view is
            // destroyed first.
            embeddedDocumentListFragmentOnCreateView(this@EmbeddedDocumentListFragment, webViewWrapper, pageReadyTracker)
        }

        embeddedDocumentListViewModel.exitActivity.observe(viewLifecycleOwner, EmbeddedDocumentListFragmentLoggedOutObserver(embeddedDocumentListViewModel.exitActivity, this))
        // Errors the editor reports on exit show their growl on the list.
        embeddedDocumentListViewModel.showErrorMessageLiveEvent.observe(viewLifecycleOwner, EmbeddedDocumentListFragmentExitWebViewErrorObserver(embeddedDocumentListViewModel.showErrorMessageLiveEvent, this, mobileApi))

        // Asks the view model to process any pending deep link; the result arrives through
        // deepLinkInfo, which is watched once per view.
        deepLinkViewModel.handleActiveDeepLinkIfPresent()
        deepLinkViewModel.deepLinkInfo.watchOnceKotlin(viewLifecycleOwner) {
            handleDeepLinkResult(it, mobileApi)
        }

        deepLinkViewModel.deepLinkProgressDialogShowing.observe(viewLifecycleOwner) { progressShowing ->
            if (progressShowing) {
                customProgressDialogHolder.showProgressDialog(false)
            } else {
                // Hiding goes through maybeCloseProgressDialog, so a page that is not yet ready
                // keeps the dialog up even after deep-link progress ends.
                maybeCloseProgressDialog()
            }
        }

        embeddedDocumentListViewModel.unauthenticated.watchOnceKotlin(viewLifecycleOwner) {
            logout()
        }

        // pop the fragment shown over the webview, or move the task to the back if there is none
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back pops the top child fragment first; with an empty back stack the whole
                    // task goes to the background rather than finishing the activity.
                    if (childFragmentManager.backStackEntryCount > 0) {
                        childFragmentManager.popBackStack()
                    } else {
                        requireActivity().moveTaskToBack(true)
                    }
                }
            }
        )

        return webviewWithFragmentBinding?.root
    }

    override fun pageCommitVisible() {
        super.pageCommitVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super runs first, then the WebView and the helpers are released.
        cleanupViewReferences()
    }

    /**
     * Called from both onDestroyView and webViewCrashed, so it can run twice; on the second run
     * the binding is already null and only the null assignments repeat.
     */
    private fun cleanupViewReferences() {
        savedPageReadyTracker = null
        savedMobileApi = null
        savedWebViewWrapper = null
        embeddedWebViewClient = null
        webviewWithFragmentBinding?.fullscreenWebviewBehindFragment?.completelyDestroyToNeverBeCalledOnAgain()
        webviewWithFragmentBinding = null
    }

    /**
     * Shows the dialog and marks the page not ready, then suspends on the bootstrap fetch. On
     * success the URL is loaded; on failure the error is logged and the retry-or-logout dialog is
     * shown, whose retry calls this method again.
     */
    internal suspend fun loadPage() {
        customProgressDialogHolder.showProgressDialog(false)
        savedPageReadyTracker?.markPageNotReady()

        when (val docsListLoadingInfo = embeddedDocumentListViewModel.fetchDocumentListLoadingInfo()) {
            is Success -> {
                savedPageReadyTracker?.markPageNotReady()

                // Allowed redirects are registered before the load starts, so the client already
                // knows them when the first redirect arrives.
                embeddedWebViewClient?.addAllowedRedirects(docsListLoadingInfo.result.allowedRedirects)
                savedWebViewWrapper?.loadUrlWithHeaderToPreventLoginRedirects(docsListLoadingInfo.result.urlToLoad)
            }
            is Failure -> {
                dependencies.logger.error("Unable to get docslistUrl from bootstrap", docsListLoadingInfo.err, logTag)
                webViewFailedToLoad()
            }
        }
    }

    override fun pageLoadingStarted() {
        // Configuration is deferred through safeLaunchWhenViewResumed and skipped if
        // savedMobileApi has been cleared.
        safeLaunchWhenViewResumed {
            savedMobileApi?.configure()
        }
    }

    override fun fileLauncherActivityNotFound() {
        // Not implemented by this Fragment.
    }

    override fun fileChooserFailedDueToDestroyedWebView() {
        // No op.
    }

    override fun pageFinished() {
        maybeCloseProgressDialog()
    }

    private fun maybeCloseProgressDialog() {
        // Uses !!, so it requires deepLinkProgressDialogShowing to already hold a value.
        if (deepLinkViewModel.deepLinkProgressDialogShowing.value!!) {
            // don't close yet
            return
        }
        // A null tracker (after cleanup) does not block closing; only a tracker that reports not
        // ready does.
        if (savedPageReadyTracker?.isNotReady() == true) {
            // don't close yet
            return
        }
        customProgressDialogHolder.hideProgressDialog()
    }

    /**
     * Document and folder links are opened through the mobile API in coroutines. Web-view links
     * open an info fragment over the list, and wrong-product links leave the app via a URI intent.
     */
    internal fun handleDeepLinkResult(result: PossibleResult<out DeepLinkInfo>, mobileApi: EmbeddedDocumentListMobileApi) {
        when (result) {
            is Success -> {
                when (val deepLinkInfo = result.result) {
                    is DocumentDeepLink -> {
                        viewLifecycleOwner.lifecycleScope.launch {
                            openDocumentFromDeepLink(mobileApi, deepLinkInfo)
                        }
                    }
                    is FolderDeepLink -> {
                        viewLifecycleOwner.lifecycleScope.launch {
                            openFolderFromDeepLink(mobileApi, deepLinkInfo)
                        }
                    }
                    is WebViewDeepLink -> {
                        openFragmentOverWebview(DeepLinkWebViewInfoFragment::class.java, DeepLinkWebViewInfoFragment.getArgumentsBundle(deepLinkInfo.webViewUrl))
                    }
                    is WrongProductDeepLink -> {
                        ContextUtil.openUriIntentWithoutLooping(requireActivity(), deepLinkInfo.correctProductUrl, dependencies.logger, logTag)
                    }
                }
            }
            is Failure -> {
                // An Unauthenticated error logs the user out; any other error is logged and the
                // mobile API is asked to recover the list.
                if (result.err is Unauthenticated) {
                    logout()
                } else {
                    dependencies.logger.error("failed to open deep link", result.err, logTag)
                    viewLifecycleOwner.lifecycleScope.launch {
                        mobileApi.recoverFromDeepLinkFailure()
                    }
                }
            }
        }
    }

    override fun logout() {
        // The dialog is shown here and not hidden by this method.
        customProgressDialogHolder.showProgressDialog(false)
        embeddedDocumentListViewModel.logout()
    }

    override fun openDocument(documentEditUrl: String, documentId: String?, json: DocumentJson?) {
        // Does nothing when the fragment is detached. A null intent from the view model shows the
        // CouldNotOpenDocument growl instead.
        activity?.let { activity ->
            embeddedDocumentListViewModel.getOpenDocumentIntent(activity, documentEditUrl, documentId, json)?.let { intent ->
                activity.startActivity(intent)
            } ?: run {
                safeLaunchWhenViewResumed {
                    savedMobileApi?.displayGrowl(Growl.CouldNotOpenDocument)
                }
            }
        }
    }

    override fun displayGrowl(growl: Growl) {
        safeLaunchWhenViewResumed {
            savedMobileApi?.displayGrowl(growl)
        }
    }

    /**
     * Does nothing once the view binding is cleared. The transaction goes on the back stack, so
     * the back callback can pop it and the reverse animations play.
     */
    private fun openFragmentOverWebview(c: Class<out Fragment>, bundle: Bundle? = null) {
        webviewWithFragmentBinding?.let { binding ->
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                replace(binding.fragmentFrameOverWebview.id, c, bundle)
                setReorderingAllowed(true)
                addToBackStack("OverDocumentListFragment")
                commit()
            }
        }
    }

    override fun openUserSettings() {
        openFragmentOverWebview(SettingsFragment::class.java)
    }

    override fun openEmbeddedUserSettings() {
        openFragmentOverWebview(EmbeddedUserSettingsFragment::class.java)
    }

    internal fun showErrorDialogForLogoutOrRetry(retryAction: () -> Unit) {
        // Not cancelable, so the user must choose retry or logout; without a context no dialog is
        // shown.
        context?.let { ctx ->
            val builder = AlertDialog.Builder(ctx)
            builder.setTitle(R.string.embedded_doclist_failed_to_load_title)
                .setMessage(R.string.embedded_doclist_failed_to_load_message)
                .setCancelable(false)
                .setPositiveButton(R.string.embedded_doclist_failed_to_load_retry) { _, _ ->
                    retryAction.invoke()
                }
                .setNegativeButton(R.string.embedded_doclist_failed_to_load_logout) { _, _ ->
                    logout()
                }
                .show()
        }
    }

    override fun webViewUnauthenticated() {
        // clear the webview before logging out
        webviewWithFragmentBinding?.fullscreenWebviewBehindFragment?.loadUrl("about:blank")
        logout()
    }

    override fun webViewFailedToLoad() {
        // clear the webview before offering retry/logout
        webviewWithFragmentBinding?.fullscreenWebviewBehindFragment?.loadUrl("about:blank")
        // Retry reloads in the view lifecycle scope, so it is dropped if the view has been
        // destroyed by then.
        showErrorDialogForLogoutOrRetry {
            viewLifecycleOwner.lifecycleScope.launch {
                loadPage()
            }
        }
    }

    internal fun safelyRecreateActivity() {
        // Only when a view lifecycle exists, error-event observers on it are removed so the view
        // being torn down no longer handles error events.
        this.viewLifecycleOwnerLiveData.value?.let { viewLifecycleOwner ->
            embeddedDocumentListViewModel.showErrorMessageLiveEvent.removeObservers(viewLifecycleOwner)
        }
        safeLaunchWhenViewResumed {
            activity?.recreate()
        }
    }

    /**
     * Marks the page not ready and releases the crashed WebView and helpers. It then recreates the
     * activity right away if the view model allows this for the current lifecycle state, and
     * otherwise waits until the view is resumed.
     */
    override fun webViewCrashed() {
        savedPageReadyTracker?.markPageNotReady()
        cleanupViewReferences()
        val currentState = lifecycle.currentState
        if (embeddedDocumentListViewModel.shouldImmediatelyRecreateAfterCrash(currentState)) {
            safelyRecreateActivity()
            return
        }
        // wait until the view is resumed before recreating
        safeLaunchWhenViewResumed {
            safelyRecreateActivity()
        }
    }
}
