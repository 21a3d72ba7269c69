/*
 * Turns the current user's document and sharing actions into beacon events and hands them to a
 * SessionPageViewTracker. Each event is stamped with a user id parsed once from the constructor
 * string. Session creation and clearing are passed straight through to the tracker, which records
 * events only while it has a current page view. Events reach the tracker in three ways: a direct
 * call on the caller's thread, a fire-and-forget launch on a main-thread scope, or a suspending
 * switch to the main thread.
 */
package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.selratec.android.basekotlin.analytics.beacon.BeaconSession
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.basekotlin.analytics.beacon.events.DocumentLoadingFailureReason
import com.selratec.android.basekotlin.analytics.beacon.events.FailedToLoadDocumentEvent
import com.selratec.android.basekotlin.analytics.beacon.events.OpenedDocumentCompletedEvent
import com.selratec.android.basekotlin.analytics.beacon.events.OpenedDocumentInitiatedEvent
import com.selratec.android.basekotlin.analytics.beacon.events.OpenedDocumentInitiatedMethod
import com.selratec.android.basekotlin.analytics.beacon.events.Permissions
import com.selratec.android.basekotlin.analytics.beacon.events.SharedDocumentInitiatedEvent
import com.selratec.android.basekotlin.analytics.beacon.events.SharedDocumentInitiatedMethod
import com.selratec.android.basekotlin.analytics.beacon.events.SharedFolderInitiatedEvent
import com.selratec.android.resourcelivedata.networklivedata.FastRoleResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BeaconUserAnalytics(private val sessionPageViewTracker: SessionPageViewTracker, userIdStr: String) {

    /**
     * Parsed eagerly, so constructing with a string that isn't a decimal long throws
     * NumberFormatException; every event then carries this value.
     */
    private val userId: Long = userIdStr.toLong()

    /**
     * If the tracker already has a session, that session is returned and the given location and
     * window info are ignored; otherwise they seed the new session.
     */
    fun getOrCreateNewSession(appLocation: AppLocation, deviceWindowInfo: DeviceWindowInfo): BeaconSession {
        return sessionPageViewTracker.getOrCreateSession(appLocation, deviceWindowInfo, userId)
    }

    fun clearSession() {
        sessionPageViewTracker.clearSession()
    }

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

    /** The tracker runs on the main thread, as the other recorders call it. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Records the event on the main thread without waiting, whatever thread the caller is on. */
    fun trackEventAsync(eventData: BeaconEventData) {
        // The SupervisorJob keeps one failed launch from cancelling the scope, so later events can
        // still be launched; the tracker's Boolean result is dropped.
        scope.launch { sessionPageViewTracker.trackEvent(eventData) }
    }

    /**
     * Suspends the caller until the tracker has taken the event; the suspending send methods use
     * this path.
     */
    private suspend fun trackEvent(eventData: BeaconEventData) {
        withContext(Dispatchers.Main) { sessionPageViewTracker.trackEvent(eventData) }
    }

    /** Fetches the user's role on the document first; the event carries no permissions when that fails. */
    fun sendOpenedDocumentCompletedEvent(openDocFlowId: String, role: FastRoleResource, docId: String) {
        scope.launch {
            // The event is sent either way: a failed role fetch leaves permissions null instead of
            // skipping the event.
            val permissions = when (val fetched = PossibleResult.fromLucidResult(role.fetchKotlinData())) {
                is Success -> permissionsOf(fetched.result)
                is Failure -> null
            }
            trackEvent(OpenedDocumentCompletedEvent(openDocFlowId, userId, docId, permissions))
        }
    }

    fun sendFailedToLoadDocumentEvent(flowId: String, docId: String, reason: DocumentLoadingFailureReason, size: Long?) {
        trackEventAsync(FailedToLoadDocumentEvent(flowId, docId, reason, userId, size))
    }

    /**
     * Suspends until the event is handed over; the share method is always recorded as the mobile
     * share dialog, and the recipient email is included.
     */
    suspend fun sendSharedDocumentInitiatedEvent(flowId: String, docId: String, info: BeaconCollaboratorInfo, permissions: Permissions) {
        trackEvent(
            SharedDocumentInitiatedEvent(
                flowId, userId, docId, info.recipient, info.recipientEmail, info.channel, permissions,
                SharedDocumentInitiatedMethod.MOBILE_SHARE_DIALOG
            )
        )
    }

    suspend fun sendSharedFolderInitiatedEvent(
        flowId: String, folderId: String, info: BeaconCollaboratorInfo, permissions: Permissions, folderCount: Int, docCount: Int
    ) {
        // Unlike the document variant, no recipient email is sent; the Int counts are widened to
        // Long for the event.
        trackEvent(
            SharedFolderInitiatedEvent(
                flowId, userId, folderId, info.recipient, info.channel, permissions, folderCount.toLong(), docCount.toLong(),
                SharedDocumentInitiatedMethod.MOBILE_SHARE_DIALOG
            )
        )
    }

    /**
     * The when has no else branch, so it compiles only while these four cases cover Roles; a new
     * role needs a branch here.
     */
    private fun permissionsOf(role: Roles): Permissions = when (role) {
        Roles.OWNER -> Permissions.OWNER
        Roles.EDITOR -> Permissions.EDITOR
        Roles.COMMENTER -> Permissions.COMMENTER
        Roles.VIEWER -> Permissions.VIEWER
    }
}
