/*
 * Turns session analytics into background WorkManager jobs instead of sending anything directly.
 * Each send method packs three values into a Data object: the bootstrap URL, the session id, and
 * one payload (the formatted creation time, or tags or metrics as compact JSON). It then enqueues
 * a one-time request for its own worker class under shared network and battery constraints. The
 * three methods differ only in payload key, worker type and log text, so a change to the shared
 * keys must be made in all three.
 */
package com.selratec.android.analytics

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.selratec.android.network.LucidDate
import com.selratec.android.network.model.SessionMetric
import com.selratec.android.network.model.SessionMetrics
import com.selratec.android.network.model.SessionTag
import com.selratec.android.network.model.SessionTags
import com.selratec.android.sharedmodel.JsonParsing
import com.selratec.android.workers.LoadTimeSessionMetricsWorker
import com.selratec.android.workers.LoadTimeSessionTagsWorker
import com.selratec.android.workers.LoadTimeSessionWorker
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager

import org.joda.time.DateTime

class RecordEditorLoadAnalyticsImplementation(
    environmentManager: EnvironmentManager,
    private val workManager: WorkManager,
    private val logger: Logger
) : RecordEditorLoadAnalytics {
    private val logTag = "RecordEditorLoadAnalytics"
    /**
     * Resolved once at construction, so requests built later keep this value even if the manager's
     * environment changes.
     */
    private val bootstrapUrl = environmentManager.environment.bootstrap.toString()

    /**
     * Built fresh for each request. WorkManager holds the job until a connected network is
     * available and the battery is not low, so a send can be delayed for a long time.
     */
    private fun createConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
    }

    override fun sendSessionData(sessionId: String, sessionCreated: DateTime) {
        logger.debug("Sending session data for $sessionId created at $sessionCreated", tag = logTag)
        val data = Data.Builder().putAll(
            mapOf(
                "BOOTSTRAP_URL" to bootstrapUrl,
                "TIMING_SESSION_ID" to sessionId,
                "TIMING_CREATED" to LucidDate.formatForAnalytics().print(sessionCreated)
            )
        ).build()

        // An IllegalStateException from enqueue is logged and swallowed, so callers never see it
        // and that submission is dropped.
        try {
            workManager.enqueue(
                OneTimeWorkRequestBuilder<LoadTimeSessionWorker>()
                    .setConstraints(createConstraints())
                    .setInputData(data)
                    .build()
            )
        } catch (e: IllegalStateException) {
            logger.error("Could not send session", throwable = e, tag = logTag)
        }
    }

    override fun sendTags(sessionId: String, sessionTags: Array<SessionTag>) {
        // noSpaces renders the encoded array as JSON text without whitespace, which keeps the
        // string stored in Data small.
        val tags = JsonParsing.encodeJson(SessionTags.tagsEncoder(), sessionTags).noSpaces()
        logger.debug("Session tags: $tags", tag = logTag)
        val data = Data.Builder().putAll(
            mapOf(
                "BOOTSTRAP_URL" to bootstrapUrl,
                "TIMING_SESSION_ID" to sessionId,
                "TIMING_SESSION_TAGS" to tags
            )
        ).build()

        try {
            // The worker class is the only thing that tells these tag requests apart from the
            // metrics and session requests.
            workManager.enqueue(
                OneTimeWorkRequestBuilder<LoadTimeSessionTagsWorker>()
                    .setConstraints(createConstraints())
                    .setInputData(data)
                    .build()
            )
        } catch (e: IllegalStateException) {
            logger.error("Could not send tags", throwable = e, tag = logTag)
        }
    }

    override fun sendLoadTimes(sessionId: String, sessionLoadTimes: Array<SessionMetric>) {
        // Metrics get the same compact JSON encoding as tags, with their own encoder.
        val metrics = JsonParsing.encodeJson(SessionMetrics.metricsEncoder(), sessionLoadTimes).noSpaces()
        logger.debug("Session metrics: $metrics", tag = logTag)
        val data = Data.Builder().putAll(
            mapOf(
                "BOOTSTRAP_URL" to bootstrapUrl,
                "TIMING_SESSION_ID" to sessionId,
                "TIMING_METRICS" to metrics
            )
        ).build()

        try {
            workManager.enqueue(
                OneTimeWorkRequestBuilder<LoadTimeSessionMetricsWorker>()
                    .setConstraints(createConstraints())
                    .setInputData(data)
                    .build()
            )
        } catch (e: IllegalStateException) {
            logger.error("Could not send times", throwable = e, tag = logTag)
        }
    }
}
