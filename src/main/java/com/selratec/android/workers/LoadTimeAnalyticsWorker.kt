/*
 * Requires a timing session id in the work input before handing control to a subclass. When the id
 * is absent, the subclass hook is never reached.
 */
package com.selratec.android.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.selratec.baselogging.DefaultAndroidLogger
import java.net.URL

abstract class LoadTimeAnalyticsWorker(ctx: Context, params: WorkerParameters) : BootstrapWorker(ctx, params) {
    override val logger = DefaultAndroidLogger()

    override suspend fun doWorkWithBootstrap(origin: String, url: URL): Result {
        val sessionId = inputData.getString("TIMING_SESSION_ID")
        if (sessionId == null) {
            logger.error("no timing session id", null, logTag)
            return Result.failure()
        } else {
            return doWorkWithBootstrapAndSessionId(origin, url, sessionId)
        }
    }

    /**
     * Called only once the session id was found, so implementations receive a non-null id along
     * with the unchanged origin and URL.
     */
    protected abstract suspend fun doWorkWithBootstrapAndSessionId(origin: String, url: URL, sessionId: String): Result
}
