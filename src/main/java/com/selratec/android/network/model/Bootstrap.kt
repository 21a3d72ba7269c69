/*
 * Wraps the bootstrap JSON and its nested link objects in classes whose methods read one key each
 * time they are called. So nothing is checked at construction, and a missing key fails only when
 * its link is asked for. The companion getters turn a response into each wrapper.
 */
package com.selratec.android.network.model

import android.net.Uri
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.rest.Getter
import com.selratec.android.sharedmodel.rest.Ignore
import org.json.JSONObject
import java.io.InputStream
import java.net.URL

/**
 * The links of an environment, as GET <base URL>/bootstrap returns them: a JSON object whose
 * values are absolute URLs, with the product's links under "chart".
 */
class Bootstrap(private val json: JSONObject) {
    fun login(): URL = json.url("login")
    fun logout(): Resource<Ignore> = json.resource("logout")
    fun accountSSOPolicy(): Resource<com.selratec.android.basekotlin.SsoPolicyBody> = json.resource("accountSSOPolicy")
    fun googleLoggedIn(): Resource<Any> = json.resource("googleLoggedIn")
    fun userService(): Resource<UserBootstrap> = json.resource("userService")
    fun chartYahooSSOURL(): URL = json.url("chartYahooSSOURL")
    fun chartMicrosoftSSOURL(): URL = json.url("chartMicrosoftSSOURL")
    fun analyticsService(): Resource<AnalyticsBootstrap> = json.resource("analyticsService")
    /**
     * getString throws JSONException when the key is absent; Uri.parse does not validate, so any
     * string is accepted.
     */
    fun userSettingsUri(): Uri = Uri.parse(json.getString("userSettingsUri"))
    fun docslistUrl(): URL = json.url("docslistUrl")
    fun config(): Resource<InputStream> = json.resource("config")
    /**
     * Each call wraps the nested object anew; getJSONObject throws JSONException if "chart" is
     * missing or is not an object.
     */
    fun chart(): ChartLinks = ChartLinks(json.getJSONObject("chart"))

    class ChartLinks(private val json: JSONObject) {
        fun login(): URL = json.url("login")
        // The mobile links sit one level further down, at chart.mobile.
        fun mobile(): MobileLinks = MobileLinks(json.getJSONObject("mobile"))
    }

    class MobileLinks(private val json: JSONObject) {
        fun convertDeepLink(): URL = json.url("convertDeepLink")
        fun version(): Resource<String> = json.resource("version")
        fun editor(): Resource<InputStream> = json.resource("editor")
        fun plugins(): Resource<Map<String, String>> = json.resource("plugins")
        /**
         * docSyncer is nested under chart.mobile, so reaching syncer() goes through three
         * getJSONObject lookups, and any of them can throw.
         */
        fun docSyncer(): DocSyncerLinks = DocSyncerLinks(json.getJSONObject("docSyncer"))
    }

    class DocSyncerLinks(private val json: JSONObject) {
        fun syncer(): Resource<InputStream> = json.resource("syncer")
        fun dependencies(): Resource<InputStream> = json.resource("dependencies")
        fun i18n(): Resource<InputStream> = json.resource("i18n")
    }

    companion object {
        /**
         * The Getter hands the response's JSON object to the constructor; none of the links are
         * read yet.
         */
        fun getter(): Getter<Bootstrap, Bootstrap> = jsonObjectGetter { json -> Bootstrap(json) }
    }
}

/** The links of the analytics service: where each kind of upload is posted. */
class AnalyticsBootstrap(private val json: JSONObject) {
    /**
     * nativeAnalytics is the only nested object read from the analytics response.
     */
    fun nativeAnalytics(): NativeAnalyticsLinks = NativeAnalyticsLinks(json.getJSONObject("nativeAnalytics"))

    class NativeAnalyticsLinks(private val json: JSONObject) {
        fun statsD(): Resource<Array<Map<*, *>>> = json.resource("statsD")
        fun beaconActions(): Resource<Array<com.selratec.android.basekotlin.analytics.beacon.SendBeaconAction>> = json.resource("beaconActions")
        fun logs(): Resource<Logs> = json.resource("logs")
        fun session(): Resource<Session> = json.resource("session")
        fun sessionTags(): Resource<Array<SessionTag>> = json.resource("sessionTags")
        fun sessionMetrics(): Resource<Array<SessionMetric>> = json.resource("sessionMetrics")
    }

    companion object {
        fun getter(): Getter<AnalyticsBootstrap, AnalyticsBootstrap> = jsonObjectGetter { json -> AnalyticsBootstrap(json) }
    }
}

/** The user service's links: where new users are posted. */
class UserBootstrap(private val json: JSONObject) {
    /**
     * This is the service's one link; its JSON object is wrapped the same way, through getter().
     */
    fun users(): Resource<com.selratec.android.basekotlin.NewUser> = json.resource("users")

    companion object {
        fun getter(): Getter<UserBootstrap, UserBootstrap> = jsonObjectGetter { json -> UserBootstrap(json) }
    }
}
