/*
 * Serves the editor WebView's requests and failures. Intercepted requests become local file
 * responses or 500 errors. Load errors are logged only for URLs under the environment's base URL.
 * A dead render process leads to the WebView being torn down and a crash dialog being shown. The
 * base URL is read once at construction and used both to filter errors and as the CORS origin.
 */
package com.selratec.android.editorloaded

import android.net.Uri
import android.util.AtomicFile
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selratec.android.basekotlin.FileError
import com.selratec.android.basekotlin.FileWebInfo
import com.selratec.android.basekotlin.LoadFromFileWebInfo
import com.selratec.android.logging.Logger
import com.selratec.android.network.environment.EnvironmentManager
import com.selratec.android.scalaeditordeps.EditorLoaderErrorAlertDialog
import java.net.URL
import kotlinx.coroutines.runBlocking

class EditorWebViewClient(
    private val logger: Logger,
    private val editorLoaderErrorAlertDialog: EditorLoaderErrorAlertDialog,
    private val requestInterceptor: EditorRequestInterceptor,
    private val handleErrorsModel: HandleErrorsModel,
    environmentManager: EnvironmentManager
) : WebViewClient() {
    companion object

    private val logTag = "EditorWebViewClient"

    /**
     * Read from the environment once, when the client is built. It is the prefix that
     * `baseUriMatches` checks and the value sent in Access-Control-Allow-Origin.
     */
    private var baseUrl: URL = environmentManager.environment.baseUrl()

    override fun onReceivedError(view: WebView, request: WebResourceRequest, resourceError: WebResourceError) {
        // Host-lookup failures under the base URL are not logged.
        if (baseUriMatches(request.url) && resourceError.errorCode != WebViewClient.ERROR_HOST_LOOKUP) {
            logger.error("Received error in WebView. Error code: ${resourceError.errorCode}. Description: ${resourceError.description}, Url: ${request.url}", logTag = logTag)
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, resourceError: WebResourceResponse) {
        if (baseUriMatches(request.url)) {
            logger.error("Received error in WebView. Status code: ${resourceError.statusCode}. Url: ${request.url}", logTag = logTag)
        }
    }

    /**
     * This is a plain string prefix comparison with no URL parsing, so scheme, host and path must
     * match the base URL character for character.
     */
    private fun baseUriMatches(uri: Uri) = uri.toString().startsWith(baseUrl.toString())

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // `runBlocking` makes the WebView's request thread wait for the interceptor. A null result
        // from the interceptor returns null, which leaves the request to the WebView's normal
        // loading.
        return runBlocking {
            requestInterceptor.interceptRequest(request.url.toString())?.let { fileWebInfo ->
                val responseHeaders = HashMap<String, String>()
                // These headers go on both the file response and the 500 response.
                if (fileWebInfo.addCORSHeaders) {
                    responseHeaders["Access-Control-Allow-Origin"] = baseUrl.toString()
                    responseHeaders["Access-Control-Allow-Methods"] = "GET"
                    responseHeaders["Access-Control-Allow-Credentials"] = "true"
                    responseHeaders["Access-Control-Allow-Headers"] = "*"
                }

                when (fileWebInfo) {
                    is LoadFromFileWebInfo -> try {
                        // The MIME type is left null. The stream from `AtomicFile.openRead` is
                        // handed to the WebView, which reads it.
                        WebResourceResponse(null, "utf-8", 200, "OK", responseHeaders, AtomicFile(fileWebInfo.file).openRead())
                    } catch (e: Exception) {
                        logger.error("Failed to load local web resource file for ${request.url}", e, logTag = logTag)
                        editorLoaderErrorAlertDialog.showErrorDialog(com.selratec.android.sharedmodel.lucidresult.Error(e.message))
                        // After logging and showing the dialog, this falls back to the default
                        // handling, which lets the WebView fetch the URL itself.
                        super.shouldInterceptRequest(view, request)
                    }
                    is FileError -> WebResourceResponse(null, "utf-8", 500, "SERVER ERROR", responseHeaders, null)
                }
            }
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail): Boolean {
        super.onRenderProcessGone(view, detail)

        // A WebView whose render process is gone cannot be used again, so it is detached from its
        // parent and destroyed.
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }

        if (detail.didCrash()) {
            logger.error("Editor render process crashed", logTag = logTag)
        } else {
            logger.error("Editor render process was killed by system", logTag = logTag)
        }

        handleErrorsModel.reportWebViewCrashed()

        editorLoaderErrorAlertDialog.showCrashDialog()

        // Returning true tells the WebView that the app handled the loss, so the app process keeps
        // running.
        return true
    }
}
