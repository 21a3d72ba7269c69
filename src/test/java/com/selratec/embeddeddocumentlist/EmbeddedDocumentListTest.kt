package com.selratec.embeddeddocumentlist

import android.webkit.CookieManager
import android.webkit.WebView
import com.selratec.embeddedwebapp.LoggedInStandIn
import com.selratec.kotlincustomviews.R
import com.selratec.productspecificapp.activities.EmbeddedDocumentListActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmbeddedDocumentListTest {
    private val app = LoggedInStandIn()

    @After
    fun stop() = app.server.stop()

    private fun openList(): Pair<EmbeddedDocumentListActivity, WebView> {
        val activity = Robolectric.buildActivity(EmbeddedDocumentListActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.fullscreen_webview_behind_fragment)!!
        app.idleUntil("the list page to load") { app.lastLoaded(webView)?.startsWith(app.base) == true }
        return activity to webView
    }

    @Test
    fun theListLoadsWithTheLoginCookiesAndTheProductAndGetsItsConfigOnPageStart() {
        val (_, webView) = openList()
        val url = app.lastLoaded(webView)!!
        assertEquals("${app.base}/docs?products=selratec", url)
        assertEquals(mapOf("X-LUCID-ALLOWS-REDIRECT" to "false"), shadowOf(webView).lastAdditionalHttpHeaders)
        // Robolectric's cookie store hands Secure cookies only to https URLs (WebView counts 127.0.0.1 as secure).
        val cookies = CookieManager.getInstance().getCookie(app.base.replace("http:", "https:"))
        assertTrue(cookies, cookies.contains("lucidauth=${app.token}") && cookies.contains("lucidregion=eu") &&
            cookies.contains("lt-session-data="))
        // The page the WebView asks for, with those cookies, is the list with its bridge.
        val page = (URL(url).openConnection() as HttpURLConnection).apply { setRequestProperty("Cookie", cookies) }
        assertEquals(200, page.responseCode)
        assertTrue(page.inputStream.bufferedReader().readText().contains("EmbeddedDocslistApp"))

        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        app.idleUntil("the config script") {
            shadowOf(webView).lastEvaluatedJavascript.orEmpty().startsWith("window.lucidMobileEmbeddedEditorConfig=")
        }
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"product\":\"selratec\""))
    }
}
