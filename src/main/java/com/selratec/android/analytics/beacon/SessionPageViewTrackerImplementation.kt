/*
 * Keeps the current beacon session and page view in memory, and queues each new one and each
 * tracked event through RecordBeaconActions. getOrCreateSession creates the session lazily and
 * discards it when the environment changes. updatePageView builds on that session and starts a new
 * page view only when the location changes. Events are stamped with the current page view's ids,
 * so updatePageView must have run since the last clear before trackEvent records anything.
 */
package com.selratec.android.analytics.beacon

import android.os.Build
import com.selratec.android.basekotlin.LanguageManager
import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.android.basekotlin.analytics.beacon.BeaconEvent
import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.selratec.android.basekotlin.analytics.beacon.BeaconEventMetadata
import com.selratec.android.basekotlin.analytics.beacon.BeaconSession
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.basekotlin.analytics.beacon.PageView
import com.selratec.android.kotlinandroidmodel.NetworkNotifier
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager
import com.selratec.environment.LucidEnvironment
import org.joda.time.DateTime

class SessionPageViewTrackerImplementation(private val recordBeaconActions: RecordBeaconActions,
                                           private val beaconUtil: BeaconUtil,
                                           private val environmentManager: EnvironmentManager,
                                           private val languageManager: LanguageManager,
                                           private val deviceUserAgent: String,
                                           private val networkNotifier: NetworkNotifier,
                                           private val logger: Logger): SessionPageViewTracker {

    private val logTag: String by lazy { SessionPageViewTracker::class.java.simpleName }
    /**
     * Holds the last environment seen, which is compared with the manager's on each session
     * request to detect a switch.
     */
    private var environment: LucidEnvironment = environmentManager.environment

    private var session: BeaconSession? = null
    private var currentPageView: PageView? = null

    override fun sessionId(): String? {
        return session?.id
    }

    override fun pageViewId(): String? {
        return currentPageView?.id
    }

    override fun updatePageView(appLocation: AppLocation, deviceWindowInfo: DeviceWindowInfo, userId: Long?) {
        val session = getOrCreateSession(appLocation, deviceWindowInfo, userId)
        // Locations are compared by equality, so repeating the same location keeps the page view,
        // while after a clear the null page view never matches and a new one is made; calls with
        // A, A, B queue two page views.
        if (currentPageView?.appLocation != appLocation) {
            currentPageView = createPageView(session, appLocation, userId)
            // Queued right after creation; the !! holds because the field was just assigned.
            recordBeaconActions.queueRecordAction(currentPageView!!)
        }
    }

    override fun getOrCreateSession(appLocation: AppLocation, deviceWindowInfo: DeviceWindowInfo, userId: Long?): BeaconSession {
        val currentEnvironment = environmentManager.environment
        // An environment switch clears both the session and the page view, so the next session is
        // created and queued for the new environment.
        if (environment != currentEnvironment) {
            environment = currentEnvironment
            clearSession()
        }
        var currentSession = session
        if (currentSession == null) {
            currentSession = createSession(appLocation, deviceWindowInfo, userId)
            session = currentSession
            recordBeaconActions.queueRecordAction(currentSession)
        }
        return currentSession
    }

    override fun trackEvent(eventData: BeaconEventData): Boolean {
        if (currentPageView != null) {
            val actionId = beaconUtil.generateBeaconActionId()
            // The session id comes from the page view, that is, from the session it was created
            // under, not from the session field.
            val sessionId = currentPageView!!.sessionId
            val pageViewId = currentPageView!!.id
            val time = DateTime.now()
            // The offline flag reflects connectivity when the event is tracked, not when it is
            // uploaded.
            val offline = !networkNotifier.online()
            val metadata = BeaconEventMetadata(actionId, sessionId, pageViewId, "chart", time, offline)
            val beaconEvent = BeaconEvent(metadata, eventData)
            recordBeaconActions.queueRecordAction(beaconEvent)
            return true
        } else {
            // Without a page view the event is dropped and only logged, and false is returned.
            logger.error("page view is null when trying to send event: ${eventData.name}", null, logTag)
            return false
        }
    }

    private fun createSession(appLocation: AppLocation, deviceWindowInfo: DeviceWindowInfo, userId: Long?): BeaconSession {
        val actionId = beaconUtil.generateBeaconActionId()
        val time = DateTime.now()
        val userAgent = deviceUserAgent
        val deviceType = Build.MODEL
        val lang = languageManager.lang()
        val screenHeight = deviceWindowInfo.deviceHeight
        val screenWidth = deviceWindowInfo.deviceWidth
        val windowHeight = deviceWindowInfo.viewHeight
        val windowWidth = deviceWindowInfo.viewWidth
        // The shown BeaconUtil implementation stores this id, so successive sessions reuse it,
        // while the session id above is fresh each time.
        val anonymousId = beaconUtil.getAnonymousId()
        return BeaconSession(
            id = actionId,
            started = time,
            userAgent = userAgent,
            platform = deviceType,
            language = lang,
            deviceHeight = screenHeight,
            deviceWidth = screenWidth,
            viewHeight = windowHeight,
            viewWidth = windowWidth,
            cookiesEnabled = true,
            initialPage = appLocation,
            referrer = "",
            anonymousId = anonymousId,
            userId = userId,
            googleAnalyticsClientId = null
        )
    }


    private fun createPageView(session: BeaconSession, appLocation: AppLocation, userId: Long?): PageView {
        val actionId = beaconUtil.generateBeaconActionId()
        val sessionId = session.id
        val time = DateTime.now()
        val appVersion =  209.toString()
        // Copied from the session, so every page view carries its session's anonymous id rather
        // than fetching it again.
        val anonymousId = session.anonymousId

        return PageView(
            id = actionId,
            sessionId = sessionId,
            started = time,
            url = "",
            referrer = "",
            referringApp = null,
            product = "chart",
            app = "chart android",
            appLocation = appLocation,
            appDetails = "",
            appVersion = appVersion,
            userId = userId,
            anonymousId = anonymousId
        )
    }

    override fun clearSession() {
        // Both fields are cleared together; trackEvent then returns false until updatePageView
        // creates a page view.
        session = null
        currentPageView = null
    }

}
