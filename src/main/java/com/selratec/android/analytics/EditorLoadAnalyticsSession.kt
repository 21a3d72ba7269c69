/*
 * Tracks one editor load. On construction it sends the session start time and seeds tags for
 * product, app version, SDK, user, document and starting connectivity. Callers then append tags
 * and elapsed-time metrics in memory. sendAllAnalytics ships the collected tags and then the
 * metrics from a coroutine on the given scope.
 */
package com.selratec.android.analytics

import android.os.Build
import com.selratec.android.kotlinandroidmodel.LoggedInNetworkNotifier
import com.selratec.android.network.Resource
import com.selratec.android.network.model.SessionMetric
import com.selratec.android.network.model.SessionTag
import com.selratec.android.network.model.User
import com.selratec.baselogging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Records the session data and collects the session's tags and load metrics in memory until they are sent.
 */
class EditorLoadAnalyticsSession(val sessionId: String,
                                 userResource: Resource<User>,
                                 private val documentId: String,
                                 private val networkNotifier: LoggedInNetworkNotifier,
                                 private val recordEditorLoadAnalytics: RecordEditorLoadAnalytics,
                                 private val scope: CoroutineScope,
                                 private val logger: Logger) {
    private val logTag by lazy { this.javaClass.simpleName }
    /**
     * startTime is captured when the object is built, so markLoadTime values are milliseconds
     * since then.
     */
    private val startTime = System.currentTimeMillis()
    private val startsOnline = networkNotifier.online()
    private val userId = User.userIdFrom(userResource)
    private val sessionTags = mutableListOf<SessionTag>()
    private val sessionLoadTimes = mutableListOf<SessionMetric>()

    fun addFinishedOnlineTag() {
        // Reads connectivity at call time, complementing started_online. Each call appends another
        // tag.
        networkNotifier.online().let { finishedOnline ->
            sessionTags.add(SessionTag(sessionId = sessionId, key = "finished_online", value = finishedOnline.toString()))
        }
    }

    fun addMetric(metricName: EditorMetric, timeInMillis: Long) {
        sessionLoadTimes.add(SessionMetric(sessionId, metricName.metricName, timeInMillis))
    }

    fun markLoadTime(metricName: EditorMetric) {
        // For example, startTime 1000 and a current time of 1250 record 250.
        addMetric(metricName, System.currentTimeMillis() - startTime)
    }

    fun sendAllAnalytics() {
        // The arrays are built when the coroutine runs, so items added before then are included.
        // The lists are never cleared, so a second call sends everything again.
        scope.launch {
            recordEditorLoadAnalytics.sendTags(sessionId, sessionTags.toTypedArray())
            recordEditorLoadAnalytics.sendLoadTimes(sessionId, sessionLoadTimes.toTypedArray())
        }
    }

    /**
     * This init runs after the property initializers above it, so userId, startsOnline and
     * sessionTags already exist when setBasicTags reads them.
     */
    init {
        recordEditorLoadAnalytics
            .sendSessionData(sessionId, DateTime.now())
        logger.info("Queued session: $sessionId", tag = logTag)

        setBasicTags()
    }

    private fun setBasicTags() {
        sessionTags.addAll(
            listOf(
                SessionTag(sessionId = sessionId, key = "product", value = "chart"),
                SessionTag(sessionId = sessionId, key = "app_version", value = 209.toString()),
                SessionTag(sessionId = sessionId, key = "device_sdk", value = Build.VERSION.SDK_INT.toString()),
                SessionTag(sessionId = sessionId, key = "user_id", value = userId),
                SessionTag(sessionId = sessionId, key = "document_id", value = documentId),
                SessionTag(sessionId = sessionId, key = "started_online", value = startsOnline.toString())
            )
        )
    }
}
