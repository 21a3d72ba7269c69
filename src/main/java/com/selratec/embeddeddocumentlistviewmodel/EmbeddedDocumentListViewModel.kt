/*
 * Backs an embedded document-list screen by turning bootstrap data into the list URL, its redirect
 * allow-list and the settings URI, by supplying test cookies, and by building editor intents for
 * tapped documents. Logout, error and unauthenticated signals go through
 * DocumentListCommunication. The only state kept here is the exitActivity event and the
 * crash-recreation flag. Both suspend fetchers read bootstrapResource the same way and pass its
 * Failure through unchanged.
 */
package com.selratec.embeddeddocumentlistviewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.moshi.DocumentJson
import com.selratec.android.resourcelivedata.networklivedata.KotlinBootstrapResource
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.baselogging.Logger
import com.selratec.doclist.DocumentListCommunication
import com.selratec.doclist.ExitWebViewError
import com.selratec.environment.EnvironmentManager
import com.selratec.kotlinnetwork.AbTestOverride
import com.selratec.productintents.AppFragmentAndActivityClasses
import com.selratec.productintents.CreateEditorIntentPublicInterface
import com.selratec.session.SessionManager

import kotlinx.coroutines.launch

class EmbeddedDocumentListViewModel(
    private val bootstrapResource: KotlinBootstrapResource,
    private val createEditorIntent: CreateEditorIntentPublicInterface,
    private val environmentManager: EnvironmentManager,
    private val sessionManager: SessionManager,
    private val documentListCommunication: DocumentListCommunication,
    private val appFragmentAndActivityClasses: AppFragmentAndActivityClasses,
    private val abTestOverride: AbTestOverride,
    private val logger: Logger,
) : ViewModel() {

    private val logTag by lazy { EmbeddedDocumentListViewModel::class.java.simpleName }

    /**
     * This is the communication object's own LiveEvent instance, not a separate copy.
     */
    val unauthenticated: LiveEvent<Boolean> = documentListCommunication.shouldLogout

    /**
     * Set to true only by logout, after the session logout inside the coroutine has finished.
     */
    val exitActivity = LiveEvent<Boolean>()

    fun triggerLogout() {
        documentListCommunication.triggerLogout()
    }

    val showErrorMessageLiveEvent = documentListCommunication.errorMessageError

    /**
     * The delay is handled by documentListCommunication; this method only forwards the error type.
     */
    fun showErrorMessage(errorType: ExitWebViewError) {
        documentListCommunication.showErrorAfterDelay(errorType)
    }

    suspend fun userSettingsUri(): PossibleResult<Uri> {
        // On success, section=settings is appended to the bootstrap settings URI, adding "?" or
        // "&" as its existing query requires.
        return when (val bootstrapResult = PossibleResult.fromLucidResult(bootstrapResource.fetchKotlinDataPreferCacheToRestartingFailedRequest()))  {
            is Success -> Success(bootstrapResult.result.userSettingsUri().buildUpon().appendQueryParameter("section", "settings").build())
            is Failure -> Failure(bootstrapResult.err)
        }
    }

    fun logout() {
        // Runs in viewModelScope, so clearing the ViewModel cancels it; exitActivity is raised
        // only once sessionManager.logout() has returned.
        viewModelScope.launch {
            sessionManager.logout()
            exitActivity.value = true
        }
    }

    fun getOpenDocumentIntent(
        context: Context,
        documentEditUrl: String,
        documentId: String?,
        json: DocumentJson?,
    ): Intent? {
        // Relative edit URLs are resolved against the current environment; otherwise the URL is used as is
        val rawUrl = documentEditUrl.let { editUrl ->
            if (editUrl.startsWith("/")) {
                // If the environment yields null for the path, the relative URL is passed on
                // unchanged, e.g. "/doc/1" stays "/doc/1".
                environmentManager.convertRelativeUrlToAbsoluteUrl(editUrl)?.toString() ?: editUrl
            } else {
                editUrl
            }
        }
        // A null intent from the editor factory is logged and still returned as null, so callers
        // must handle null.
        return createEditorIntent.getIntentFromEmbeddedDocumentList(context, rawUrl, documentId, json?.toDocument()).also {
            if (it == null) {
                logger.error("Failed to open document due to missing rest document", null, logTag)
            }
        }
    }

    fun getLoggedOutActivityClass(): Class<*> = appFragmentAndActivityClasses.loggedOutActivity

    suspend fun fetchDocumentListLoadingInfo(): PossibleResult<DocumentListLoadingInfo> {
        return when (val bootstrapResult = PossibleResult.fromLucidResult(bootstrapResource.fetchKotlinDataPreferCacheToRestartingFailedRequest()))  {
            is Success -> {
                // The bootstrap docs-list URL gets "products=selratec" added; this tagged URL is
                // what the A/B override receives and what is allowed as a redirect.
                val productedUrl = bootstrapResult.result.docslistUrl().toString().let {
                    // appendQueryParameter encodes the pair and keeps any query string already on
                    // the bootstrap URL.
                    Uri.parse(it).buildUpon().appendQueryParameter("products", "selratec").build().toString()
                }
                val url = abTestOverride.useOverrideWithUrl(productedUrl)
                // Both URLs are accepted as redirects; if the override returns productedUrl
                // unchanged, the set holds a single entry.
                Success(DocumentListLoadingInfo(
                    url,
                    setOf(productedUrl, url)
                ))
            }
            is Failure -> Failure(bootstrapResult.err)
        }
    }

    /**
     * Records whether the previous call to shouldImmediatelyRecreateAfterCrash saw a state of at
     * least RESUMED; starts false.
     */
    private var wasMostRecentWebViewCrashFromDocumentList = false
    fun shouldImmediatelyRecreateAfterCrash(fragmentLifecycleState: Lifecycle.State): Boolean {
        val lastFragmentStateWasPostResume = wasMostRecentWebViewCrashFromDocumentList
        wasMostRecentWebViewCrashFromDocumentList = fragmentLifecycleState.isAtLeast(Lifecycle.State.RESUMED)
        // Returns false only when this call and the previous one both saw at least RESUMED. For
        // example, RESUMED then RESUMED gives true then false, and any state below RESUMED resets
        // the flag and gives true.
        return !wasMostRecentWebViewCrashFromDocumentList || !lastFragmentStateWasPostResume
    }

    fun getExtraCookies(): List<String> {
        val domain = environmentManager.environment.toCookieDomain()
        // Add the testing cookies only if the "All tests" override is set
        return if (abTestOverride.shouldUseAllAbTestsOverride()) {
            // Each string is a cookie definition scoped to the current environment's cookie domain
            // with root path and Secure; abTestOverrides is sent with an empty value.
            listOf(
                "abTestAny=T-A; Domain=$domain; Path=/; Secure;",
                "abTestOverrides=; Domain=$domain; Path=/; Secure;",
            )
        } else {
            emptyList()
        }
    }

    companion object
}
