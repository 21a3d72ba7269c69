/*
 * Resolves deep links into DeepLinkInfo outcomes that the screen observes through deepLinkInfo. A
 * pending link is taken once from the shared ActiveDeepLink and resolved by DeepLinkManager inside
 * viewModelScope. handleMobileDeepLinkResult then maps it to a document, folder, web view or
 * wrong-product target, or to a Failure. Results handed back from the web view go through the same
 * mapping but are flagged so they cannot open the web view again. deepLinkProgressDialogShowing is
 * true from the start of each lookup until its outcome is published.
 */
package com.selratec.deeplinks

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selratec.android.basekotlin.ActiveDeepLink
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.moshi.MobileDeepLinkClientError
import com.selratec.android.databasemodel.moshi.MobileDeepLinkDocumentUri
import com.selratec.android.databasemodel.moshi.MobileDeepLinkFolderUri
import com.selratec.android.databasemodel.moshi.MobileDeepLinkResult
import com.selratec.android.databasemodel.moshi.MobileDeepLinkWebViewInputRequired
import com.selratec.android.databasemodel.moshi.MobileDeepLinkWrongProduct
import com.selratec.android.kotlinandroidmodel.InitialValueLiveData
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.Unauthenticated
import kotlinx.coroutines.launch

class DeepLinkViewModel(private val deepLinkManager: DeepLinkManager, private val activeDeepLink: ActiveDeepLink) : ViewModel() {
    /**
     * Holds either a resolved target or a Failure, and deepLinkFailed and unauthenticated also
     * write their Failures here directly.
     */
    val deepLinkInfo: LiveEvent<PossibleResult<out DeepLinkInfo>> = LiveEvent()
    val deepLinkProgressDialogShowing: InitialValueLiveData<Boolean> = InitialValueLiveData(false)

    fun handleActiveDeepLinkIfPresent() {
        // The link is cleared after it is handed off, so later calls do nothing until
        // ActiveDeepLink is given a new link.
        activeDeepLink.deepLink?.also { deepLink ->
            handleDeepLink(deepLink)
            activeDeepLink.deepLink = null
        }
    }

    private fun handleDeepLink(uri: Uri) {
        // This is set before the coroutine starts and reset only after deepLinkInfo has its value,
        // so the dialog covers the whole lookup.
        deepLinkProgressDialogShowing.value = true
        viewModelScope.launch {
            deepLinkInfo.value = when (val result = deepLinkManager.handleDeepLink(uri)) {
                is Success -> handleMobileDeepLinkResult(result.result, fromWebView = false)
                is Failure -> Failure(result.err)
            }
            deepLinkProgressDialogShowing.value = false
        }
    }

    /**
     * fromWebView is false for results from DeepLinkManager and true for those passed to
     * setDeepLinkResultFromWebView, and it changes only the web-view-input case.
     */
    private fun handleMobileDeepLinkResult(
        result: MobileDeepLinkResult,
        fromWebView: Boolean
    ): PossibleResult<out DeepLinkInfo> {
        return when (result) {
            is MobileDeepLinkDocumentUri -> Success(DocumentDeepLink(result.documentUri))
            is MobileDeepLinkFolderUri -> Success(FolderDeepLink(result.folderUri))
            is MobileDeepLinkWebViewInputRequired -> {
                // A result coming back from the web view must not ask for the web view again
                if (!fromWebView) {
                    Success(WebViewDeepLink(result.webViewUrl))
                } else {
                    Failure(Error("deep link web view loop"))
                }
            }
            is MobileDeepLinkWrongProduct -> Success(WrongProductDeepLink(result.correctProductUrl))
            is MobileDeepLinkClientError -> Failure(Error(result.error))
        }
    }

    fun deepLinkFailed(reason: LucidError) {
        deepLinkInfo.value = Failure(reason)
    }

    fun unauthenticated() {
        deepLinkInfo.value = Failure(Unauthenticated())
    }

    /**
     * Handles results the web view hands back, using the same progress flag and mapping as
     * handleDeepLink but without calling DeepLinkManager.
     */
    fun setDeepLinkResultFromWebView(mobileDeepLinkResult: MobileDeepLinkResult) {
        deepLinkProgressDialogShowing.value = true
        viewModelScope.launch {
            deepLinkInfo.value = handleMobileDeepLinkResult(mobileDeepLinkResult, fromWebView = true)
            deepLinkProgressDialogShowing.value = false
        }
    }
}
