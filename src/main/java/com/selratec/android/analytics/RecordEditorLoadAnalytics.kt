/*
 * Declares three fire-and-forget analytics submissions, each keyed by a session id: load-time
 * metrics, the session's creation time, and its tags.
 */
package com.selratec.android.analytics

import com.selratec.android.network.model.SessionMetric
import com.selratec.android.network.model.SessionTag

import org.joda.time.DateTime

interface RecordEditorLoadAnalytics {
    fun sendLoadTimes(sessionId: String, sessionLoadTimes: Array<SessionMetric>)
    fun sendSessionData(sessionId: String, sessionCreated: DateTime)
    fun sendTags(sessionId: String, sessionTags: Array<SessionTag>)
}
