package com.selratec.embeddeddocumentlist

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.selratec.android.chart.MainActivity
import com.selratec.deeplinks.DeepLinkWebViewInfoFragment
import com.selratec.android.databasemodel.queuedjobs.AnalyticsActionType
import kotlinx.coroutines.runBlocking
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
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server,
     * user and signed-in token from this initializer.
     */
    private val app = LoggedInStandIn()

    /**
     * Runs after every test, pass or fail, so the server started in LoggedInStandIn's init never
     * outlives its test.
     */
    @After
    fun stop() = app.server.stop()

    private fun openList(intent: Intent? = null): Pair<EmbeddedDocumentListActivity, WebView> {
        val activity = Robolectric.buildActivity(EmbeddedDocumentListActivity::class.java, intent).setup().get()
        // The !! makes a layout without this WebView fail here, not later inside a bridge call.
        val webView = activity.findViewById<WebView>(R.id.fullscreen_webview_behind_fragment)!!
        app.idleUntil("the list page to load") { app.lastLoaded(webView)?.startsWith(app.base) == true }
        return activity to webView
    }

    @Test
    fun theListLoadsWithTheLoginCookiesAndTheProductAndGetsItsConfigOnPageStart() {
        val (_, webView) = openList()
        val url = app.lastLoaded(webView)!!
        // The whole URL is compared, so any extra query parameter or a different product value
        // fails the test.
        assertEquals("${app.base}/docs?products=selratec", url)
        // Map equality means this must be the only additional header sent with the list load.
        assertEquals(mapOf("X-LUCID-ALLOWS-REDIRECT" to "false"), shadowOf(webView).lastAdditionalHttpHeaders)
        // Robolectric's cookie store hands Secure cookies only to https URLs (WebView counts 127.0.0.1 as secure).
        val cookies = CookieManager.getInstance().getCookie(app.base.replace("http:", "https:"))
        // The cookie string is the failure message, so a missing cookie shows what was actually
        // stored.
        assertTrue(cookies, cookies.contains("lucidauth=${app.token}") && cookies.contains("lucidregion=eu") &&
            cookies.contains("lt-session-data="))
        // The page the WebView asks for, with those cookies, is the list with its bridge.
        val page = (URL(url).openConnection() as HttpURLConnection).apply { setRequestProperty("Cookie", cookies) }
        assertEquals(200, page.responseCode)
        // This checks the server's side of the same request: a 200 whose body names the
        // EmbeddedDocslistApp bridge.
        assertTrue(page.inputStream.bufferedReader().readText().contains("EmbeddedDocslistApp"))

        // onPageStarted is called by hand because Robolectric's WebView raises no client callbacks
        // itself; the client's answer, evaluating the config script, can come after background
        // work, so the test idles until it appears.
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        app.idleUntil("the config script") {
            shadowOf(webView).lastEvaluatedJavascript.orEmpty().startsWith("window.lucidMobileEmbeddedEditorConfig=")
        }
        // Only the product key of the serialized config is checked; its other fields are left
        // unasserted.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"product\":\"selratec\""))
    }

    @Test
    fun bridgeMessagesOpenTheEditorAndTheSettingsAndShowGrowls() {
        val (activity, webView) = openList()
        // The page load is completed as the client hears it before any bridge message is posted.
        app.finishLoad(webView, app.lastLoaded(webView)!!)
        val doc = app.server.addDocument(app.email, "Plan")

        app.post(webView, "EmbeddedDocslistApp", """{"method":"openDocumentInApp","documentUrl":"/documents/$doc/edit","documentId":"$doc"}""")
        // nextStartedActivity removes the intent from the shadow's queue, so a later read gets the
        // next start.
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(EmbeddedEditorActivity::class.java.name, editor.component!!.className)
        assertEquals("${app.base}/documents/$doc/edit", editor.getBundleExtra("embeddedEditorBundle")!!.getString("embeddedEditUrl"))

        app.post(webView, "EmbeddedDocslistApp", """{"method":"failedToOpenFolder"}""")
        // A failed folder open comes back as a growl call evaluated in the same list WebView.
        assertEquals("MobileAPI.growls.couldNotOpenFolder()", shadowOf(webView).lastEvaluatedJavascript)

        // Native settings over the list, then the web user settings from its button.
        app.post(webView, "EmbeddedDocslistApp", """{"method":"openUserSettings"}""")
        // single() fails unless the activity holds exactly one fragment; settings are then
        // expected as that fragment's child, not the activity's.
        val list = activity.supportFragmentManager.fragments.single() as EmbeddedDocumentListFragment
        val settings = list.childFragmentManager.fragments.single() as SettingsFragment
        // The email subtitle is filled asynchronously, so the test idles until it equals the
        // signed-in address.
        app.idleUntil("the email in the settings") {
            settings.requireView().findViewById<View>(R.id.email_preference)!!.findViewById<TextView>(R.id.subtitle_text)!!.text == app.email
        }
        settings.requireView().findViewById<View>(R.id.user_settings_view_button)!!.performClick()
        // Tapping the button replaces SettingsFragment with EmbeddedUserSettingsFragment as the
        // single child, which may take a few looper turns.
        app.idleUntil("the user settings") { list.childFragmentManager.fragments.singleOrNull() is EmbeddedUserSettingsFragment }
        val userSettings = list.childFragmentManager.fragments.single().requireView().findViewById<WebView>(R.id.fullscreenWebView)!!
        app.idleUntil("the user settings page") { app.lastLoaded(userSettings) == "${app.base}/usersettings?section=settings" }
        // post idles the main looper itself, so the cancel's fragment removal is done when the
        // next line checks.
        app.post(userSettings, "EmbeddedUserSettingsApp", """{"method":"cancel"}""")
        assertTrue(list.childFragmentManager.fragments.none { it is EmbeddedUserSettingsFragment })
    }

    @Test
    fun logoutFromTheBridgeInvalidatesTheTokenAndEndsOnTheLoggedOutScreen() {
        val (activity, webView) = openList()
        app.post(webView, "EmbeddedDocslistApp", """{"method":"logout"}""")
        // The logged-out activity starts asynchronously, so peek waits without consuming the
        // intent that the next line reads.
        app.idleUntil("the logged-out screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoggedOutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // Both checks are needed: the token must be gone locally and also revoked on the server.
        assertNull(app.baseModule.lucidPreferences.token)
        assertFalse(app.server.isTokenValid(app.token))
    }

    /** A link opened from outside: MainActivity stores it and routes to the list, which converts it. */
    private fun openLink(link: String): Pair<EmbeddedDocumentListActivity, WebView> {
        // MainActivity receives the link as an ACTION_VIEW intent; the intent it starts next is
        // handed to openList, so the list sees exactly what MainActivity routed.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        app.idleUntil("the route to the list") { shadowOf(main).peekNextStartedActivity() != null }
        return openList(shadowOf(main).nextStartedActivity)
    }

    /**
     * Expects the list page to be told, after its load finishes, to open the server-converted
     * absolute URL together with the product, e.g. base + "/documents/9" and "selratec" as the two
     * script arguments.
     */
    private fun openLinkAndAwaitTheDocument(link: String, doc: String) {
        val (_, webView) = openLink(link)
        app.finishLoad(webView, app.lastLoaded(webView)!!)
        app.idleUntil("the page asked to open the document") {
            shadowOf(webView).lastEvaluatedJavascript == "MobileAPI.deepLinking.openDocumentWithUri(\"${app.base}/documents/$doc\", \"selratec\");"
        }
    }

    @Test
    fun aDocumentLinkIsConvertedByTheServerAndOpenedByThePage() {
        // The signed-in user owns this document, so the server converts the link to a document URI
        // rather than an info page.
        val doc = app.server.addDocument(app.email, "Plan")
        openLinkAndAwaitTheDocument("${app.base}/documents/$doc", doc)
    }

    /** Someone else's document: the server answers webViewUrl and the list opens the info page over it. */
    private fun openInfoPage(): Triple<EmbeddedDocumentListFragment, WebView, WebView> {
        // A second user owns the document, which is what makes the server answer with a webViewUrl
        // instead of a document.
        app.server.addUser("bob@x.test", "secret")
        val link = "${app.base}/documents/${app.server.addDocument("bob@x.test", "Plan")}"
        val (activity, webView) = openLink(link)
        val list = activity.supportFragmentManager.fragments.single() as EmbeddedDocumentListFragment
        app.idleUntil("the info fragment") { list.childFragmentManager.fragments.singleOrNull() is DeepLinkWebViewInfoFragment }
        val info = list.childFragmentManager.fragments.single().requireView().findViewById<WebView>(R.id.fullscreenWebView)!!
        // The info page gets the original link, Uri-encoded, as its link query parameter.
        app.idleUntil("the info page") { app.lastLoaded(info) == "${app.base}/deeplink/info?link=${Uri.encode(link)}" }
        return Triple(list, webView, info)
    }

    @Test
    fun aLinkTheServerAnswersWithAWebViewUrlOpensTheInfoPageWhoseCancelClosesIt() {
        val (list, _, info) = openInfoPage()
        app.post(info, "NativeApp", """{"method":"cancel"}""")
        // Cancelling through the NativeApp bridge leaves the list with no child fragments at all.
        assertTrue(list.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun theInfoPagesResponseClosesItAndTheListOpensTheDocument() {
        val (list, webView, info) = openInfoPage()
        val doc = app.server.addDocument(app.email, "Mine")
        // A document result from the info page closes it at once; the list page then needs its own
        // finished load before it is told to open the document.
        app.post(info, "NativeApp", """{"method":"handleResponseInMobileApp","data":{"mobileResponse":{"resultType":"document","documentUri":"${app.base}/documents/$doc"}}}""")
        assertTrue(list.childFragmentManager.fragments.isEmpty())
        app.finishLoad(webView, app.lastLoaded(webView)!!)
        app.idleUntil("the page asked to open the document") {
            shadowOf(webView).lastEvaluatedJavascript == "MobileAPI.deepLinking.openDocumentWithUri(\"${app.base}/documents/$doc\", \"selratec\");"
        }
    }

    @Test
    fun anEmailLinkIsResolvedThroughItsRedirectAndRecordsTheStatsDMetric() {
        val doc = app.server.addDocument(app.email, "Plan")
        // The e-mail link host reaches the stand-in as an HTTP proxy would (loopback stays direct).
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", app.base.substringAfterLast(':'))
        try {
            openLinkAndAwaitTheDocument("http://links.mail.example/email/click?url=" + Uri.encode("${app.base}/documents/$doc"), doc)
        } finally {
            // Cleared in finally because these are JVM-wide properties that would otherwise leak
            // into later tests after a failure.
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
        // The row is queued for the StatsD upload (its worker may already have sent it to the stand-in).
        val dao = app.baseModule.appDatabase.genericAnalyticsActionDao()
        app.idleUntil("the StatsD row") {
            val rows = runBlocking { dao.analyticsToSend(URL("${app.base}/bootstrap"), AnalyticsActionType.STATS, 10) }
            (rows.map { it.data } + app.server.uploads("statsD")).toString().contains("success=true")
        }
    }

    @Test
    fun aListPageAnswering401LogsOut() {
        val (activity, webView) = openList()
        // The token stops working on the server; the page load now answers 401.
        val revoke = URL("${app.base}/logout").openConnection() as HttpURLConnection
        // Logging out with the token in the Authorization header revokes it on the server; the 200
        // confirms the revocation.
        revoke.setRequestProperty("Authorization", "Lucid ${app.token}")
        assertEquals(200, revoke.responseCode)
        val page = URL(app.lastLoaded(webView)).openConnection() as HttpURLConnection
        page.setRequestProperty("Cookie", "lucidauth=${app.token}")
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, mainFrame(app.lastLoaded(webView)!!),
            WebResourceResponse("text/html", "utf-8", page.responseCode, "Unauthorized", emptyMap(), page.errorStream))
        // The list blanks its WebView before handing off to the logged-out screen.
        assertEquals("about:blank", app.lastLoaded(webView))
        app.idleUntil("the logged-out screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoggedOutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(app.baseModule.lucidPreferences.token)
    }

    /**
     * A bare GET request for url marked as the main frame, for the client callbacks that take a
     * WebResourceRequest.
     */
    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aLoadErrorOffersRetryWhichReloadsAndARendererCrashRecreatesTheActivity() {
        val (activity, webView) = openList()
        val url = app.lastLoaded(webView)!!
        // A connection failure on the main frame is what should raise the retry dialog.
        shadowOf(webView).webViewClient.onReceivedError(webView, mainFrame(url), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "refused"
        })
        assertEquals("about:blank", app.lastLoaded(webView))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idleUntil("the reload") { app.lastLoaded(webView) == url }

        // didCrash true reports a crashed renderer rather than one the system killed.
        shadowOf(webView).webViewClient.onRenderProcessGone(webView, object : RenderProcessGoneDetail() {
            override fun didCrash() = true
            override fun rendererPriorityAtExit() = 0
        })
        // Recreation destroys this activity instance, so isDestroyed is the signal awaited.
        app.idleUntil("the activity to be recreated") { activity.isDestroyed }
    }

    @Test
    fun theFileChooserStartsThePickerAndHandsThePickedFileToThePage() {
        val (activity, webView) = openList()
        var picked: Array<Uri>? = null
        // onShowFileChooser must return true to take the callback; the lambda keeps what the page
        // would be handed.
        assertTrue(shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, { picked = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }))
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker is started for a result with ACTION_GET_CONTENT, not with the params' own
        // createIntent.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = Uri.parse("content://files/plan.pdf")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        // The picked content URI reaches the page callback as a one-element array.
        assertEquals(listOf(file), picked?.toList())
    }
}
