/*
 * Exercises the embedded editor under Robolectric against the LoggedInStandIn server, reaching it
 * the way the app does. openEditor loads the document list, posts openDocumentInApp through its
 * bridge and builds EmbeddedEditorActivity from the intent the list started. It also stores the
 * list's WebView in listWebView, so a test can check a growl shown on the list after the editor
 * closes. Since Robolectric's WebView raises no client callbacks, page start and commit are fired
 * by hand. queuedBootstrapUrls reads WorkManager's Room tables to link queued work to the
 * signed-in environment.
 */
package com.selratec.embeddededitor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.selratec.android.workers.LoadTimeSessionMetricsWorker
import com.selratec.embeddedwebapp.LoggedInStandIn
import com.selratec.kotlincustomviews.R
import com.selratec.productspecificapp.EmbeddedEditorActivity
import com.selratec.productspecificapp.activities.EmbeddedDocumentListActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmbeddedEditorTest {
    private val app = LoggedInStandIn()
    /**
     * Created when the test instance is built, so every test's editUrl names a document the
     * signed-in user owns.
     */
    private val doc = app.server.addDocument(app.email, "Plan")
    private val editUrl = "${app.base}/documents/$doc/edit"
    /**
     * Set only inside openEditor; a test reading it must have called openEditor first.
     */
    private lateinit var listWebView: WebView

    @After
    fun stop() = app.server.stop()

    /** Opens the list, lets its page send openDocumentInApp, and starts the editor it asks for; the page becomes visible. */
    private fun openEditor(): Pair<EmbeddedEditorActivity, WebView> {
        val list = Robolectric.buildActivity(EmbeddedDocumentListActivity::class.java).setup().get()
        listWebView = list.findViewById(R.id.fullscreen_webview_behind_fragment)!!
        // Waits for any loaded URL, unlike the list tests' openList, which also checks the base
        // prefix.
        app.idleUntil("the list page") { app.lastLoaded(listWebView) != null }
        app.finishLoad(listWebView, app.lastLoaded(listWebView)!!)
        app.post(listWebView, "EmbeddedDocslistApp", """{"method":"openDocumentInApp","documentUrl":"$editUrl","documentId":"$doc"}""")
        // The intent the list started carries the editor bundle, so the editor is built exactly as
        // the list asked.
        val editor = Robolectric.buildActivity(EmbeddedEditorActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val webView = editor.findViewById<WebView>(R.id.fullscreenWebView)!!
        app.idleUntil("the editor page") { app.lastLoaded(webView) == editUrl }
        shadowOf(webView).webViewClient.onPageStarted(webView, editUrl, null)
        shadowOf(webView).webViewClient.onPageCommitVisible(webView, editUrl)
        // Runs work posted by the page-start and commit callbacks before the test inspects the
        // WebView.
        shadowOf(Looper.getMainLooper()).idle()
        return editor to webView
    }

    /** The BOOTSTRAP_URL input of each work the app has queued, by id; Room is read off the main thread. */
    private fun queuedBootstrapUrls(): Map<String, String?> {
        // The cast reaches WorkManagerImpl's internal work database, which the public API does not
        // expose.
        val specs = (app.baseModule.workManager as WorkManagerImpl).workDatabase.workSpecDao()
        var urls = emptyMap<String, String?>()
        // Room rejects main-thread queries by default, so the reads run on a short-lived thread;
        // join waits for it and makes its write to urls visible here.
        thread { urls = specs.getAllWorkSpecIds().associateWith { specs.getWorkSpec(it)?.input?.getString("BOOTSTRAP_URL") } }.join()
        return urls
    }

    @Test
    fun aDocumentFromTheListOpensInTheEditorWithCookiesAndConfigAndItsMessagesAndBackWork() {
        // Work ids from before the editor opens are excluded below, so only this session's work is
        // compared.
        val queuedBefore = queuedBootstrapUrls().keys
        val (editor, webView) = openEditor()
        val cookies = CookieManager.getInstance().getCookie(app.base.replace("http:", "https:"))
        val page = (URL(editUrl).openConnection() as HttpURLConnection).apply { setRequestProperty("Cookie", cookies) }
        assertTrue(page.inputStream.bufferedReader().readText().contains("EmbeddedEditorApp"))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("window.lucidMobileEmbeddedEditorConfig="))

        app.post(webView, "EmbeddedEditorApp", """{"method":"appInstantiated"}""")
        app.post(webView, "EmbeddedEditorApp", """{"method":"editorFinishedLoading"}""")
        // The finished load session queues its uploads, for the environment signed in to.
        app.idleUntil("the load-time workers") {
            WorkManager.getInstance(editor).getWorkInfosByTag(LoadTimeSessionMetricsWorker::class.java.name).get().isNotEmpty()
        }
        assertEquals(setOf("${app.base}/bootstrap"), (queuedBootstrapUrls() - queuedBefore).values.filterNotNull().toSet())
        app.post(webView, "EmbeddedEditorApp", """{"method":"redirectEditorWebview","targetURL":"${app.base}/documents/$doc/edit?page=2"}""")
        // The redirect loads synchronously, so the new URL is already the last loaded one without
        // idling.
        assertEquals("${app.base}/documents/$doc/edit?page=2", app.lastLoaded(webView))
        shadowOf(webView).webViewClient.onPageCommitVisible(webView, app.lastLoaded(webView))

        // Back before the page has a MobileAPI: the answer "null" goes back natively, to the first URL.
        editor.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back first asks the page through this script; the answer arrives through the stored
        // callback.
        assertEquals("MobileAPI.backStack.handleBackButton()", shadowOf(webView).lastEvaluatedJavascript)
        // A result of "null" stands for a page without MobileAPI, which sends back to native
        // handling.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        app.idleUntil("the native back") { app.lastLoaded(webView) == editUrl }
        // Native back reloads the first editor URL instead of closing the activity.
        assertFalse(editor.isFinishing)
        shadowOf(webView).webViewClient.onPageCommitVisible(webView, editUrl)

        // With MobileAPI declining the back press, the editor closes.
        editor.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // "false" means the page declined the back press, so the activity finishes.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("false")
        app.idleUntil("the editor to close") { editor.isFinishing }
    }

    @Test
    fun returnToDocsListClosesTheEditor() {
        val (editor, webView) = openEditor()
        app.post(webView, "EmbeddedEditorApp", """{"method":"returnToDocsList"}""")
        assertTrue(editor.isFinishing)
    }

    @Test
    fun sharedTextIsWrittenUnderUserDownloadsAndOfferedThroughTheChooser() {
        val (editor, webView) = openEditor()
        // A raw string can't hold an escape, so the template puts the literal U+2028 character
        // into the JSON.
        app.post(webView, "EmbeddedEditorApp", """{"method":"shareDataWithShareSheet","shareData":"Plan${"\u2028"}text","fileName":"Plan.txt","mimeType":"text/plain"}""")
        app.idleUntil("the chooser") { shadowOf(editor).peekNextStartedActivity() != null }
        val chooser = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must come from the app's FileProvider authority, not be a plain file URI.
        assertEquals("com.selratec.android.chart.fileprovider", stream.authority)
        val file = File(editor.filesDir, "userdownloads/Plan.txt")
        // A line separator in the data reaches the file unchanged.
        assertEquals("Plan\u2028text", file.readText())
        // The URI must be the one FileProvider gives for that exact file under userdownloads.
        assertEquals(FileProvider.getUriForFile(editor, stream.authority!!, file), stream)
    }

    @Test
    fun anEditorLoadErrorClosesItAndShowsTheGrowlOnTheList() {
        val (editor, webView) = openEditor()
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse(editUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, android.webkit.WebResourceResponse("text/html", "utf-8", 500, "Server Error", emptyMap(), null))
        // A 500 on the editor's main frame finishes the activity synchronously inside the
        // callback.
        assertTrue(editor.isFinishing)
        // Advances the main looper clock by 600 ms so delayed work runs before the growl is
        // checked on the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        app.idleUntil("the growl on the list") {
            shadowOf(listWebView).lastEvaluatedJavascript == "MobileAPI.growls.couldNotOpenDocument()"
        }
    }
}
