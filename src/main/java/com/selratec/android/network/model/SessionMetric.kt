package com.selratec.android.network.model

/**
 * One metric of an editor load-time session: milliseconds since the session began, or a count.
 */
data class SessionMetric(val sessionId: String, val metricName: String, val value: Long)
