package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.android.basekotlin.analytics.beacon.BeaconSession
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.basekotlin.analytics.beacon.events.OpenedDocumentInitiatedEvent
import com.selratec.android.basekotlin.analytics.beacon.events.OpenedDocumentInitiatedMethod

/**
 * Wraps the tracker with a fixed user id so callers never pass it; the id string is parsed once at
 * construction.
 */
class BeaconUserAnalytics(private val sessionPageViewTracker: SessionPageViewTracker, userIdStr: String) {

    /**
     * Throws NumberFormatException at construction if the string is not a decimal long, so a bad
     * id fails before any session exists.
     */
    private val userId: Long = userIdStr.toLong()

    fun getOrCreateNewSession(appLocation: AppLocation, deviceWindowInfo: DeviceWindowInfo): BeaconSession {
        return sessionPageViewTracker.getOrCreateSession(appLocation, deviceWindowInfo, userId)
    }

    fun clearSession() {
        sessionPageViewTracker.clearSession()
    }

    /**
     * The event carries this wrapper's user id alongside the caller's flow and document ids.
     */
    fun sendOpenedDocumentInitiatedEvent(flowId: String, docId: String, method: OpenedDocumentInitiatedMethod) {
        sessionPageViewTracker.trackEvent(
            OpenedDocumentInitiatedEvent(
                flowId,
                userId,
                docId,
                method
            )
        )
    }

}
