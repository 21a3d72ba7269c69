/*
 * Tests that analytics recorded by the app reach a StandInServer through WorkManager. Covered are
 * beacon sessions and page views, StatsD counters, logged errors, editor load sessions and the
 * install referrer event. The WorkManagerRig supplies the server, an environment pointing at it,
 * and a WorkManager whose constraints are met. Each test records something and then polls the
 * server's uploads by kind until the expected body arrives. Three tests make the server answer
 * beacon uploads with an error status and check the work's final state and the rows left in the
 * database. Another checks the headers that API calls carry.
 */
package com.selratec.android.workers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.net.ConnectivityManager
import android.os.Looper
import androidx.work.WorkInfo
import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager
import com.selratec.android.analytics.EditorMetric
import com.selratec.android.analytics.FetchInstallReferrerImplementation
import com.selratec.android.analytics.RecordEditorLoadAnalyticsImplementation
import com.selratec.android.analytics.StatsDMetricRecorderImplementation
import com.selratec.android.analytics.UnauthenticatedLucidAnalytics
import com.selratec.android.analytics.beacon.BeaconUtilImplementation
import com.selratec.android.analytics.beacon.RecordBeaconActions
import com.selratec.android.analytics.beacon.SessionPageViewTrackerImplementation
import com.selratec.android.basekotlin.ApplicationScopeModule
import com.selratec.android.basekotlin.LanguageManager
import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.basekotlin.analytics.statsd.IncrementMetricName
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.kotlinandroidmodel.ActualNetworkNotifier
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.LoggedInNetworkNotifier
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.kotlinandroidmodel.NetworkWrapperApi26
import com.selratec.android.network.Resource
import com.selratec.androidlogging.AndroidLogger
import com.selratec.baselogging.DefaultAndroidLogger
import com.selratec.environment.LucidEnvironment
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AnalyticsUploadsTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val rig = WorkManagerRig(ctx)
    private val logger = DefaultAndroidLogger()
    private val scope = ApplicationScopeModule.applicationScope
    /**
     * The same database is written by the recorders and read by the assertions on remaining beacon
     * rows.
     */
    private val db = AppDatabase.getInstance(ctx)
    private val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
    private val networkNotifier = ActualNetworkNotifier(cm, NetworkWrapperApi26(cm))
    private val recordBeaconActions =
        RecordBeaconActions(rig.workManager, rig.environmentManager, db, WorkerModule.customWorkFactory, scope, logger)
    /**
     * The user agent "test-agent" and language "en" are fixed here; the session upload is checked
     * against the agent.
     */
    private val tracker = SessionPageViewTrackerImplementation(
        recordBeaconActions, BeaconUtilImplementation(LucidPreferences.getInstance(ctx)), rig.environmentManager,
        object : LanguageManager { override fun lang() = "en" }, "test-agent", networkNotifier, logger
    )
    /**
     * The bootstrap URI keys the beacon rows and names the unique beacon work.
     */
    private val bootstrapUrl = rig.environmentManager.environment.bootstrap.uri()

    @After
    fun stop() = rig.stop()

    private val unauthenticatedAnalytics =
        UnauthenticatedLucidAnalytics(LucidPreferences.getInstance(ctx), tracker, FetchInstallReferrerImplementation(ctx), scope, logger)

    private fun loginPageView() = unauthenticatedAnalytics.loginPageView(DeviceWindowInfo(1080, 1920, 1080, 1800))

    @Test
    fun loginPageViewUploadsSessionAndPageViewToBeacon() {
        loginPageView()

        // Uploads may come in several batches, so they are flattened; takeIf returns null until
        // exactly two actions arrive, and awaitThat keeps polling.
        val actions = rig.awaitThat("the session and the page view") {
            @Suppress("UNCHECKED_CAST")
            rig.server.uploads("beaconActions").flatMap { it as List<Map<String, Any?>> }.takeIf { it.size == 2 }
        }
        // The session is the action with a userAgent and the page view the one with an
        // appLocation; single() demands exactly one of each.
        val session = actions.single { it.containsKey("userAgent") }
        val pageView = actions.single { it.containsKey("appLocation") }
        assertEquals("test-agent", session["userAgent"])
        // The page view points to the session through its sessionId.
        assertEquals(session["id"], pageView["sessionId"])
        assertTrue(actions.all { it["sent"] is String })
        // After a successful upload the rows are deleted, so the count of rows left to process is
        // polled until it reaches 0.
        rig.awaitThat("the sent rows to be deleted") { runBlocking { db.beaconDao().remainingToProcess(bootstrapUrl) == 0 }.takeIf { it } }
    }

    @Test
    fun emailLinkMetricUploadsToStatsD() {
        // Passing true as the last argument shows up as success true in the uploaded parameters.
        StatsDMetricRecorderImplementation(
            rig.workManager, db, rig.environmentManager, networkNotifier, WorkerModule.customWorkFactory, WorkerModule.moshi, scope, logger
        ).recordStatsDIncrementMetric(IncrementMetricName.MOBILE_EMAIL_LINK_OPENED, true)

        @Suppress("UNCHECKED_CAST")
        val metric = (rig.awaitUploads("statsD").single() as List<Map<String, Any?>>).single()
        assertEquals("mobileEmailLinkOpened", metric["operation"])
        // online is true because the rig marks the active network as validated.
        assertEquals(mapOf("success" to true, "online" to true, "app" to "Android"), metric["parameters"])
    }

    @Test
    fun networkLostBeforeTheMainThreadRunsStaysOffline() {
        // Every registered network callback is told the network is lost; idling the main looper
        // then runs whatever they posted, after which the notifier must report offline.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, networkNotifier.online())
    }

    @Test
    fun loggedErrorUploadsToLogs() {
        // Development mode is reported off for this logger.
        val developmentMode = object : DevelopmentMode {
            override fun inDevelopmentMode() = false
            override fun turnOnDevelopmentMode() {}
        }
        // Logging an error queues an upload with the message, the logger name and the stack trace,
        // whose first line is the exception's class and message.
        AndroidLogger(developmentMode, rig.environmentManager, LucidPreferences.getInstance(ctx), WorkerModule.customWorkFactory,
            WorkManagerWrapperImplementation(rig.workManager)).error("upload failed", IllegalStateException("boom"), "Uploader")

        @Suppress("UNCHECKED_CAST")
        val error = (rig.awaitUploads("logs").single() as List<Map<String, Any?>>).single()
        assertEquals("upload failed", error["message"])
        assertEquals("Uploader", error["logger"])
        assertTrue((error["stackTrace"] as String).startsWith("java.lang.IllegalStateException: boom"))
    }

    @Test
    fun editorLoadUploadsSessionTagsAndMetrics() {
        // The user resource points at the rig's server.
        val manager = EditorLoadAnalyticsSessionManager(
            Resource.apply(URL("${rig.server.baseUrl}/users/42")), LoggedInNetworkNotifier(networkNotifier),
            RecordEditorLoadAnalyticsImplementation(rig.environmentManager, rig.workManager, logger), scope, logger
        )
        // The document id given here must come back as the document_id tag.
        val session = manager.createSession("doc-7")
        session.addMetric(EditorMetric.ObjectCount, 12)
        session.sendAllAnalytics()

        @Suppress("UNCHECKED_CAST")
        val sent = rig.awaitUploads("session").single() as Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val tags = rig.awaitUploads("sessionTags").single() as List<Map<String, Any?>>
        @Suppress("UNCHECKED_CAST")
        val metrics = rig.awaitUploads("sessionMetrics").single() as List<Map<String, Any?>>
        // The tag is matched to the uploaded session through its sessionId.
        assertTrue(tags.contains(mapOf("sessionId" to sent["sessionId"], "key" to "document_id", "value" to "doc-7")))
        assertEquals(12, (metrics.single()["value"] as Number).toInt())
    }

    /**
     * The server refuses beacon uploads with the given status. Opening a session queues a beacon
     * row, and the loop waits until the unique beacon work has finished or gone back to ENQUEUED
     * after at least one attempt, which is how a retry shows.
     */
    private fun beaconRunAgainst(status: Int): WorkInfo.State {
        rig.server.refuseUploads("beaconActions", status)
        tracker.getOrCreateSession(AppLocation.LOGIN, DeviceWindowInfo(1080, 1920, 1080, 1800), null)
        return rig.awaitThat("the beacon work to end") {
            rig.workManager.getWorkInfosForUniqueWork("beacon-$bootstrapUrl").get()
                .firstOrNull { it.state.isFinished || (it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0) }?.state
        }
    }

    private fun remainingBeaconRows() = runBlocking { db.beaconDao().remainingToProcess(bootstrapUrl) }

    @Test
    fun badRequestDropsTheBeaconRows() {
        // A 400 ends the work as SUCCEEDED and drops the rows.
        assertEquals(WorkInfo.State.SUCCEEDED, beaconRunAgainst(400))
        assertEquals(0, remainingBeaconRows())
    }

    @Test
    fun otherClientErrorFailsAndKeepsTheBeaconRows() {
        // A 403 fails the work and keeps the one queued row.
        assertEquals(WorkInfo.State.FAILED, beaconRunAgainst(403))
        assertEquals(1, remainingBeaconRows())
    }

    @Test
    fun serverErrorRetriesAndKeepsTheBeaconRows() {
        // A 500 leaves the work ENQUEUED for a retry, with its row kept.
        assertEquals(WorkInfo.State.ENQUEUED, beaconRunAgainst(500))
        assertEquals(1, remainingBeaconRows())
    }

    /** Plays the Play Store's referrer service, as the device would, for the real installreferrer client. */
    private fun installPlayStoreReferrerService(referrer: String): () -> Int {
        // Counts how often the service is asked for the referrer.
        var reads = 0
        val service = object : IGetInstallReferrerService.Stub() {
            // Each call counts a read and answers with the given referrer and the two timestamps.
            override fun c(request: Bundle) = Bundle().apply {
                reads++
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", 1_500_000_000)
                putLong("install_begin_timestamp_seconds", 1_500_000_100)
            }
        }
        // The install referrer client binds to this component.
        val component = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        // The package must be installed for the client to find the service.
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = component.packageName; longVersionCode = 80837300 })
        // The bind intent must resolve to the service for the client to connect.
        shadowOf(ctx.packageManager).addResolveInfoForIntent(
            Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className } }
        )
        // Binding to the component hands back the stub above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, service)
        // The returned function reads the counter when called, not when created.
        return { reads }
    }

    @Test
    fun installReferrerIsCheckedOnceAndUploadsInstalledMobileApp() {
        // The referrer carries utm_source and utm_medium, checked below as campaignSource and
        // campaignMedium.
        val reads = installPlayStoreReferrerService("utm_source=newsletter&utm_medium=email")
        // A login page view is recorded before the referrer check.
        loginPageView()
        val first = unauthenticatedAnalytics.trackInstallReferrer()
        rig.awaitThat("the referrer check") { first.isCompleted.takeIf { it } }

        // Waits for the beacon action named installedMobileApp and takes its object map.
        val event = rig.awaitThat("the installedMobileApp event") {
            @Suppress("UNCHECKED_CAST")
            rig.server.uploads("beaconActions").flatMap { it as List<Map<String, Any?>> }
                .firstOrNull { it["name"] == "installedMobileApp" }?.get("object") as Map<String, Any?>?
        }
        assertEquals("email", event["campaignMedium"])
        assertEquals("newsletter", event["campaignSource"])
        // A second check must not read the service again, so the count stays at 1.
        val second = unauthenticatedAnalytics.trackInstallReferrer()
        rig.awaitThat("the second check") { second.isCompleted.takeIf { it } }
        assertEquals(1, reads())
    }

    @Test
    fun apiCallsCarryTheAnalyticsAndOriginHeaders() {
        // This test uses the application's own BaseModule, pointed at the rig's server, not the
        // objects built above.
        val baseModule = (ctx as KotlinLoggedInModuleApplication).kotlinBaseModule() as BaseModule
        baseModule.environmentManager.updateEnvironment(LucidEnvironment(rig.server.baseUrl))
        // The page view sets the session and page view ids that the headers must carry.
        baseModule.unauthenticatedLucidAnalytics.loginPageView(DeviceWindowInfo(1080, 1920, 1080, 1800))
        baseModule.bootstrapResource.fetchKotlinData()

        // An empty header map means the bootstrap call has not arrived yet, so it maps to null and
        // polling goes on.
        val headers = rig.awaitThat("the bootstrap call") { rig.server.headersOf("/bootstrap").ifEmpty { null } }
        assertEquals(listOf(baseModule.sessionPageViewTracker.sessionId()), headers["X-B3-Baggage-Session"])
        assertEquals(listOf(baseModule.sessionPageViewTracker.pageViewId()), headers["X-B3-Baggage-Pageview"])
        // Origin is expected to be the environment's base URL.
        assertEquals(listOf(rig.environmentManager.environment.baseUrl.toString()), headers["Origin"])
    }
}
