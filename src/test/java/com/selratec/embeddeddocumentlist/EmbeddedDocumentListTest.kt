package com.selratec.embeddeddocumentlist

import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import com.selratec.android.chart.LoggedOutActivity
import com.selratec.embeddedusersettings.EmbeddedUserSettingsFragment
import com.selratec.productspecificapp.EmbeddedEditorActivity
import com.selratec.settings.SettingsFragment
import android.webkit.WebView
import com.selratec.embeddedwebapp.LoggedInStandIn
import com.selratec.kotlincustomviews.R
import com.selratec.productspecificapp.activities.EmbeddedDocumentListActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    @Test
    fun bridgeMessagesOpenTheEditorAndTheSettingsAndShowGrowls() {
        val (activity, webView) = openList()
        app.finishLoad(webView, app.lastLoaded(webView)!!)
        val doc = app.server.addDocument(app.email, "Plan")

        app.post(webView, "EmbeddedDocslistApp", """{"method":"openDocumentInApp","documentUrl":"/documents/$doc/edit","documentId":"$doc"}""")
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(EmbeddedEditorActivity::class.java.name, editor.component!!.className)
        assertEquals("${app.base}/documents/$doc/edit", editor.getBundleExtra("embeddedEditorBundle")!!.getString("embeddedEditUrl"))

        app.post(webView, "EmbeddedDocslistApp", """{"method":"failedToOpenFolder"}""")
        assertEquals("MobileAPI.growls.couldNotOpenFolder()", shadowOf(webView).lastEvaluatedJavascript)

        // Native settings over the list, then the web user settings from its button.
        app.post(webView, "EmbeddedDocslistApp", """{"method":"openUserSettings"}""")
        val list = activity.supportFragmentManager.fragments.single() as EmbeddedDocumentListFragment
        val settings = list.childFragmentManager.fragments.single() as SettingsFragment
        app.idleUntil("the email in the settings") {
            settings.requireView().findViewById<View>(R.id.email_preference)!!.findViewById<TextView>(R.id.subtitle_text)!!.text == app.email
        }
        settings.requireView().findViewById<View>(R.id.user_settings_view_button)!!.performClick()
        app.idleUntil("the user settings") { list.childFragmentManager.fragments.singleOrNull() is EmbeddedUserSettingsFragment }
        val userSettings = list.childFragmentManager.fragments.single().requireView().findViewById<WebView>(R.id.fullscreenWebView)!!
        app.idleUntil("the user settings page") { app.lastLoaded(userSettings) == "${app.base}/usersettings?section=settings" }
        app.post(userSettings, "EmbeddedUserSettingsApp", """{"method":"cancel"}""")
        assertTrue(list.childFragmentManager.fragments.none { it is EmbeddedUserSettingsFragment })
    }

    @Test
    fun logoutFromTheBridgeInvalidatesTheTokenAndEndsOnTheLoggedOutScreen() {
        val (activity, webView) = openList()
        app.post(webView, "EmbeddedDocslistApp", """{"method":"logout"}""")
        app.idleUntil("the logged-out screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoggedOutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertNull(app.baseModule.lucidPreferences.token)
        assertFalse(app.server.isTokenValid(app.token))
    }
}
