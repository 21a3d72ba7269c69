/*
 * Wraps the editor's Android WebView. It loads HTML against the current environment's base URL,
 * installs the page client, reads the user agent, exposes the JavaScript bridge and forwards
 * document loads to the coroutine API. The suspend methods switch to the main dispatcher before
 * touching the WebView. The "FromMain" methods do not switch threads, so callers must already be
 * on the main thread. Once configured, layout changes keep pushing the view's size into
 * coroutineMobileApi through activityScope.
 */
package com.selratec.android.editorloaded

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.Px
import com.selratec.android.network.environment.EnvironmentManager
import io.circe.Json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditorWebViewWrapperImplementation(private val environmentManager: EnvironmentManager,
                                         private val context: Context,
                                         private val coroutineMobileApi: CoroutineMobileApi,
                                         private val webView: WebView,
                                         private val developmentMode: DevelopmentMode,
                                         private val activityScope: CoroutineScope) : EditorWebViewWrapper{
    override suspend fun loadHtml(html: String) {
        withContext(Dispatchers.Main) {
            // The environment base URL lets relative links in the HTML resolve against that
            // environment; the trailing null means no history URL is set.
            webView.loadDataWithBaseURL(
                environmentManager.getEnvironment().baseUrl().toString(),
                html,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override suspend fun setWebViewClient(client: EditorWebViewClient) {
        withContext(Dispatchers.Main) {
            webView.webViewClient = client
        }
    }

    override suspend fun userAgent(): String {
       return withContext(Dispatchers.Main){
           // Reads from the WebView's settings also happen on Main, because the WebView is only
           // accessed from that thread.
           webView.settings.userAgentString
       }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun configureWebViewFromMain(javascriptInterface: JsInterface) {
        // Page scripts see this object as window.NativeApp, and only methods annotated with
        // @JavascriptInterface, such as postMessage, are callable.
        webView.addJavascriptInterface(javascriptInterface, "NativeApp")
        // Keep the editor's canvas size (in dp) in sync with the WebView's layout
        webView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener fires on every layout pass, and each pass starts its own coroutine,
                // so several size updates can be in flight at once.
                activityScope.launch {
                    coroutineMobileApi.setCanvasSize(
                        Px(v.width).toDp(context),
                        Px(v.height).toDp(context)
                    )
                }
            }
        })
        webView.settings.apply {
            // The editor page runs scripts and uses DOM storage (localStorage), so both must be on
            // before any HTML is loaded.
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        if(developmentMode.inDevelopmentMode()) {
            // This switch is static and affects every WebView in the process, not just this one.
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override fun resetWebViewFromMain() {
        // Navigating to a blank page discards the editor page, but the JavaScript interface, the
        // listener and the settings stay on the WebView.
        webView.loadUrl("about:blank")
    }

    override suspend fun loadDocument(doc: Json, options: Json) {
        // Unlike the other suspend methods, this one does not switch dispatchers; the call is left
        // to coroutineMobileApi.
        coroutineMobileApi.loadDocument(doc, options)
    }

    companion object
}
