package com.selratec.android.network.model

/**
 * One tag of an editor load-time session.
 */
data class SessionTag(val sessionId: String, val key: String, val value: String)
