package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.selratec.android.basekotlin.analytics.beacon.BeaconSession
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo

/**
 * Holds at most one current session and page view that events are attached to.
 */
interface SessionPageViewTracker {

    fun sessionId(): String?

    fun pageViewId(): String?

    fun updatePageView(appLocation: AppLocation, deviceWindowInfo: DeviceWindowInfo, userId : Long?)

    /**
     * Returns the existing session if there is one, otherwise creates and records a new one.
     */
    fun getOrCreateSession(appLocation: AppLocation, deviceWindowInfo: DeviceWindowInfo, userId : Long?): BeaconSession

    /**
     * Drops both the session and the page view, so the next call starts a new session.
     */
    fun clearSession()

    /**
     * Attaches the event to the current page view; not recorded if no page view exists. Returns
     * whether it was recorded.
     */
    fun trackEvent(eventData: BeaconEventData): Boolean

}
