package com.selratec.embeddedwebapp

import android.os.Looper
import android.webkit.WebView
import com.selratec.android.network.model.LucidToken
import com.selratec.environment.LucidEnvironment
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** Test setup: the stand-in server, the app pointed at it, and a token from its login stored the way sign-in stores it. */
class LoggedInStandIn(val email: String = "ann@x.test") {
    val server = StandInServer(port = 0)
    val base = server.start()
    val baseModule = (RuntimeEnvironment.getApplication() as KotlinLoggedInModuleApplication).kotlinBaseModule() as BaseModule
    val token: String

    init {
        server.addUser(email, "secret", dataRegion = "eu")
        baseModule.environmentManager.updateEnvironment(LucidEnvironment(base))
        val login = URL("$base/login").openConnection() as HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json")
        login.outputStream.use { it.write("""{"username":"$email","password":"secret"}""".toByteArray()) }
        val answer = Moshi.Builder().build().adapter(Map::class.java).fromJson(login.inputStream.bufferedReader().readText())!!
        token = answer["token"] as String
        baseModule.lucidPreferences.token = LucidToken.apply(token, answer["user"] as String, baseModule.lucidPreferences.shortAuthStore)
    }

    /** Idles the main looper until [done] holds (background calls to the stand-in finish meanwhile). */
    fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun lastLoaded(webView: WebView): String? = shadowOf(webView).lastLoadedUrl

    /** What the page does: window.<name>.postMessage(json). */
    fun post(webView: WebView, bridge: String, json: String) {
        (shadowOf(webView).getJavascriptInterface(bridge) as BaseJavascriptInterface<*>).postMessage(json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The WebView's load of [url] finishing, as the client hears it. */
    fun finishLoad(webView: WebView, url: String) {
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
