/*
 * Records analytics events that need no signed-in user: a one-time install-referrer campaign
 * event, a login page view and a domain-migration event. trackInstallReferrer runs on the
 * application scope and asks fetchUnrecordedInstallReferrer for referrer details. It then reads
 * the campaign parameters into an event and hands that event to trackEvent. trackEvent switches to
 * the main dispatcher before calling the session page-view tracker. The checked flag in
 * preferences is shared by both referrer methods and decides whether a later call fetches the
 * referrer again.
 */
package com.selratec.android.analytics

import com.selratec.android.analytics.beacon.SessionPageViewTracker
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.beacon.AppLocation
import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.basekotlin.analytics.beacon.events.CompletedDomainMigrationEvent
import com.selratec.android.basekotlin.analytics.beacon.events.InstalledMobileAppEvent
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.kotlinandroidmodel.InstallReferrerPreferences
import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.selratec.android.sharedmodel.lucidresult.InstallReferrerNotSupported
import com.selratec.baselogging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import org.joda.time.DateTime

class UnauthenticatedLucidAnalytics(
    private val preferences: InstallReferrerPreferences,
    private val sessionPageViewTracker: SessionPageViewTracker,
    private val fetchInstallReferrer: FetchInstallReferrer,
    private val applicationScope: CoroutineScope,
    private val logger: Logger
) {
    private val logTag = "UnauthenticatedLucidAnalytics"

    /**
     * Records an [InstalledMobileAppEvent] for the install referrer if it hasn't been recorded yet
     */
    fun trackInstallReferrer(): Deferred<Unit> = applicationScope.async {
        preferences.removeOldInstallReferrer()

        // A null result, meaning already recorded or the fetch failed, ends the coroutine with no
        // event; the Deferred still completes with Unit.
        val details = fetchUnrecordedInstallReferrer() ?: return@async

        val installReferrer = details.installReferrer
        logger.debug("referrer: $installReferrer", tag = logTag)

        // Exceptions from parsing or tracking are logged rather than rethrown, so the Deferred
        // completes normally and the next call tries again.
        try {
            // The referrer is a query string, so prefix a base URL to read its parameters.
            val url = installReferrer?.let { HttpUrl.parse("https://referrer.example?$it") }

            // A null referrer, or one HttpUrl.parse rejects, leaves url null, so every campaign
            // field is null.
            val installedMobileApp = InstalledMobileAppEvent(
                installationStartedAt = details.installBeginTimestampSeconds.getOptionalDateFromSeconds(),
                referrerClickedAt = details.referrerClickTimestampSeconds.getOptionalDateFromSeconds(),
                campaignTerm = url?.queryParameter("utm_term"),
                campaignName = url?.queryParameter("utm_campaign"),
                campaignContent = url?.queryParameter("utm_content"),
                campaignMedium = url?.queryParameter("utm_medium"),
                campaignSource = url?.queryParameter("utm_source")
            )
            // Marked only once the event is queued; without a page view it is tried again next time.
            if (trackEvent(installedMobileApp)) {
                preferences.markCheckedForInstallReferrer()
            }
        } catch (e: Exception) {
            logger.error("Failed to track referrer", e, tag = logTag)
        }
    }

    /**
     * Zero is read as no timestamp; other values are seconds turned into milliseconds, so
     * 1,500,000,000 becomes 1,500,000,000,000 ms.
     */
    private fun Long.getOptionalDateFromSeconds(): DateTime? = if (this == 0L) null else DateTime(this * 1000)

    internal suspend fun fetchUnrecordedInstallReferrer(): WrappedReferrerDetails? {
        // Once the install event has been queued, later calls return null, so it is recorded at
        // most once.
        if (preferences.hasCheckedForInstallReferrer()) {
            return null
        }

        // Success returns the details unchanged for the caller to turn into an event.
        return when (val installReferrer = fetchInstallReferrer.fetchInstallReferrerWithConnection()) {
            is Success -> installReferrer.result

            is Failure -> {
                logger.error("install referrer", installReferrer.err, tag = logTag)
                // Only an unsupported referrer marks the check as done; other failures are retried later.
                if (installReferrer.err is InstallReferrerNotSupported) {
                    preferences.markCheckedForInstallReferrer()
                }
                null
            }
        }
    }

    /**
     * Returns the tracker's result; trackInstallReferrer sets the checked flag only when this is
     * true.
     */
    suspend fun trackEvent(data: BeaconEventData): Boolean =
        withContext(Dispatchers.Main) {
            sessionPageViewTracker.trackEvent(data)
        }

    fun loginPageView(deviceWindowInfo: DeviceWindowInfo) {
        // The user id is null because this page view is for the login screen.
        sessionPageViewTracker.updatePageView(AppLocation.LOGIN, deviceWindowInfo, null)
    }

    /**
     * Call when an account is migrated to a new domain
     */
    suspend fun trackCompletedDomainMigration(userUrl: Resource<User>, deviceWindowInfo: DeviceWindowInfo) {
        withContext(Dispatchers.Main) {
            val userId = User.userIdFrom(userUrl).toLong()
            // The page view is updated with the user id before the event is tracked, and both
            // calls run on the main dispatcher.
            sessionPageViewTracker.updatePageView(AppLocation.DOCSLIST, deviceWindowInfo, userId)
            trackEvent(CompletedDomainMigrationEvent(userId))
        }
    }
}
