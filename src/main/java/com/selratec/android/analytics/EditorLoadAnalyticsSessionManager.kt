/*
 * Creates one load-analytics session per document under a random UUID. It keeps each session in a
 * map so other code can find it by id, and forgets it on close.
 */
package com.selratec.android.analytics

import com.selratec.android.kotlinandroidmodel.LoggedInNetworkNotifier
import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.selratec.baselogging.Logger
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap
import java.util.UUID

/**
 * Creates editor load analytics sessions and keeps them by session id until they are closed.
 */
class EditorLoadAnalyticsSessionManager(
    private val userResource: Resource<User>,
    private val networkNotifier: LoggedInNetworkNotifier,
    private val recordEditorLoadAnalytics: RecordEditorLoadAnalytics,
    private val applicationScope: CoroutineScope,
    private val logger: Logger
) {
    /**
     * This is a plain HashMap with no synchronization. Entries stay until closeSession removes
     * them.
     */
    private val sessions = HashMap<String, EditorLoadAnalyticsSession>()

    fun createSession(documentId: String): EditorLoadAnalyticsSession {
        val sessionId = UUID.randomUUID().toString()
        val session = EditorLoadAnalyticsSession(
            sessionId,
            userResource,
            documentId,
            networkNotifier,
            recordEditorLoadAnalytics,
            applicationScope,
            logger = logger
        )
        sessions[sessionId] = session
        return session
    }

    /**
     * Returns null for unknown or already closed ids.
     */
    fun getSessionBySessionId(sessionId: String): EditorLoadAnalyticsSession? = sessions[sessionId]

    fun closeSession(sessionId: String) {
        // Removing a session only forgets it and sends nothing. Call sendAllAnalytics on the
        // session first if its data should be sent.
        sessions.remove(sessionId)
    }
}
