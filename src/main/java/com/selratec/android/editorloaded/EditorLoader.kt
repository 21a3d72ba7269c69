/*
 * Loads the editor into a web view and drives the load either to completion or to an error dialog.
 * loadAsync resets the web view, then on a background coroutine fetches document and user info in
 * parallel while it loads editor dependencies, installs a web view client and injects HTML filled
 * from a template. It then waits on two deferreds that the JavaScript side completes through
 * markEditorReady, editorLoaded and editorFailedToLoad, loads the document and records analytics
 * timings. Any failure logs, shows the error dialog and ends the load.
 */
package com.selratec.android.editorloaded

import com.selratec.android.analytics.EditorLoadAnalyticsSession
import com.selratec.android.analytics.EditorMetric
import com.selratec.android.analytics.beacon.EditorNativeEventSender
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.beacon.events.DocumentLoadingFailureReason
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.logging.Logger
import com.selratec.android.network.environment.EnvironmentManager
import com.selratec.android.network.model.LucidToken
import com.selratec.android.resourcelivedata.networklivedata.KotlinBootstrapResource
import com.selratec.android.scalaeditordeps.EditorClient
import com.selratec.android.scalaeditordeps.EditorLoaderErrorAlertDialog
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.jsdownload.EditorDependencies
import com.selratec.jsdownload.EditorFileManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class EditorLoader(
    private val webViewWrapper: EditorWebViewWrapper,
    private val coroutineMobileApi: CoroutineMobileApi,
    private val editorClient: EditorClient,
    private val rawResourceLoader: EditorRawResourceLoader,
    private val environmentManager: EnvironmentManager,
    private val bootstrapResource: KotlinBootstrapResource,
    private val editorLoaderErrorAlertDialog: EditorLoaderErrorAlertDialog,
    private val token: LucidToken,
    private val editorFileManager: EditorFileManager,
    private val requestInterceptorFactory: EditorRequestInterceptorFactory,
    private val editorWebViewClientFactory: EditorWebViewClientFactory,
    private val successfulLoadListener: SuccessfulLoadListener,
    private val editorAnalyticsSession: EditorLoadAnalyticsSession?,
    private val editorNativeEventSender: EditorNativeEventSender,
    private val handleErrorsModel: HandleErrorsModel,
    private val activityScope: CoroutineScope,
    private val logger: Logger
) {

    private val logTag = "EditorLoader"

    /**
     * Completed by markEditorReady, and loadAsync waits on it before setting capabilities or using
     * the doc info. Only the first complete call has effect.
     */
    private val editorReady = CompletableDeferred<PossibleResult<Unit>>()
    /**
     * Completed with success by editorLoaded or with the JavaScript error by editorFailedToLoad.
     * Whichever comes first wins, so a failure reported after success is ignored. Both deferreds
     * live for the whole instance, so a second loadAsync would find them already completed.
     */
    private val successfullyLoaded = CompletableDeferred<PossibleResult<Unit>>()

    /**
     * initializeWebView runs on the caller's thread before the coroutine starts. The returned
     * Deferred completes with Unit after success and after a handled failure alike, so the outcome
     * is visible only through the listener, the dialog and handleErrorsModel.
     */
    fun loadAsync(jsApi: JsInterface): Deferred<Unit> {
        editorAnalyticsSession?.markLoadTime(EditorMetric.WEBVIEW_LOAD_START)
        initializeWebView(jsApi)
        return activityScope.async(Dispatchers.Default) {
            // Started first so the network fetch overlaps file loading and web view setup. Its
            // result is awaited only after the editor signals ready.
            val editorInfoAsync = async { PossibleResult.fromLucidResult(editorClient.fetchInfoToLoadEditor()) }
            val editorJS = loadEditor().onFailure {
                logger.error("Failed to load html for editor", it, logTag)
                editorLoaderErrorAlertDialog.showErrorDialog(it)
                // Returning early still leaves the info fetch child running, and the outer
                // Deferred completes only once that child finishes.
                return@async
            }

            editorReady.await().onFailure {
                editorLoaderErrorAlertDialog.showErrorDialog(it)
                return@async
            }

            editorAnalyticsSession?.markLoadTime(EditorMetric.JAVASCRIPT_READY)
            // Reached only after editorReady succeeds, meaning the JavaScript side has already
            // reported ready.
            coroutineMobileApi.setCapabilities()

            val editorInfo = editorInfoAsync.await().onFailure {
                logger.error("failed to load doc/user info", it, logTag)
                editorLoaderErrorAlertDialog.showErrorDialog(it)
                return@async
            }

            editorAnalyticsSession?.markLoadTime(EditorMetric.DOC_STATE_READY)

            webViewWrapper.loadDocument(editorInfo.editorDoc(), editorInfo.editorUser())

            // If JavaScript never calls editorLoaded or editorFailedToLoad, this suspends until
            // activityScope is cancelled. Only this failure path sends the failed-to-load beacon.
            successfullyLoaded.await().onFailure {jsError ->
                logger.error("Failed to load js editor", jsError, logTag)
                editorNativeEventSender.sendFailedToLoadEvent(DocumentLoadingFailureReason.JS_ERROR)
                editorLoaderErrorAlertDialog.showErrorDialog(jsError)
                return@async
            }
            successfulLoadListener.successfullyLoaded()
            editorAnalyticsSession?.markLoadTime(EditorMetric.LUCID_LOAD_DONE)
            handleErrorsModel.setLoaded()
            editorAnalyticsSession?.addFinalTags(editorJS.version, webViewWrapper.userAgent(), editorJS.editorJsCached, editorInfo.docCached())
            // The object count metric is added only when a count is returned.
            coroutineMobileApi.getObjectCount()?.let {
                editorAnalyticsSession?.addMetric(EditorMetric.OBJECT_COUNT, it)
            }
            editorAnalyticsSession?.sendAllAnalytics()
        }
    }

    /**
     * The web view client, built from the downloaded dependencies, is set before the HTML loads so
     * the page's requests pass through its interceptor. The dependencies are returned for the
     * version and cache tags.
     */
    private suspend fun loadEditor(): PossibleResult<EditorDependencies> = coroutineScope {
        val dependencies = editorFileManager.editorDependencies().onFailure {
            return@coroutineScope Failure(it)
        }
        editorAnalyticsSession?.markLoadTime(EditorMetric.EDITOR_FILES_LOADED)

        val editorWebViewClient =
            editorWebViewClientFactory.create(requestInterceptorFactory.create(dependencies))
        webViewWrapper.setWebViewClient(editorWebViewClient)
        val data = loadHtmlFromDisk().onFailure {
            return@coroutineScope Failure(it)
        }
        webViewWrapper.loadHtml(data)
        editorAnalyticsSession?.markLoadTime(EditorMetric.WEBVIEW_HTML_LOADED)
        Success(dependencies)
    }

    private suspend fun loadHtmlFromDisk(): PossibleResult<String> {
        // The bootstrap data supplies the login, config and editor URLs. On failure the method
        // returns before the viewer template is read.
        val bootstrap = PossibleResult.fromLucidResult(bootstrapResource.fetchKotlinDataPreferCacheToRestartingFailedRequest()).onFailure {
            return Failure(it)
        }

        // The template is selected by the compiled form of the current environment.
        val viewer = rawResourceLoader.loadViewer(environmentManager.getEnvironment().compiled()).onFailure {
                return Failure(it)
            }

        // Fill the viewer template placeholders with the session's token and URLs
        val html = viewer
            .replace("{{token}}", token.lucidAuthToken())
            .replace("{{loginURL}}", bootstrap.chart().login().toString())
            .replace("{{configURL}}", bootstrap.config().toString())
            .replace("{{editorURL}}", bootstrap.chart().mobile().editor().toString())

        return Success(html)
    }

    /**
     * Reset comes before configure so the JavaScript interface is attached to the freshly reset
     * web view.
     */
    private fun initializeWebView(ji: JsInterface) {
        webViewWrapper.resetWebViewFromMain()
        webViewWrapper.configureWebViewFromMain(ji)
    }

    fun markEditorReady() {
        editorReady.complete(Success(Unit))
    }

    fun editorLoaded() {
        successfullyLoaded.complete(Success(Unit))
    }

    /**
     * The message is wrapped in an Error so loadAsync can log it and show it in the dialog.
     */
    fun editorFailedToLoad(jsErrorMessage: String) {
        successfullyLoaded.complete(Failure(Error(jsErrorMessage)))
    }
}
