/*
 * Posts a load-time session record, built from the session id and the creation time in the work
 * input, to the analytics bootstrap's session resource. It gets the bootstrap for the origin and
 * URL and sends the session as JSON. A missing creation time fails the work at once; bootstrap and
 * post failures go through the inherited handleFailure.
 */
package com.selratec.android.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.clients.post
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.model.AnalyticsBootstrap
import com.selratec.android.network.model.Session
import com.selratec.android.sharedmodel.rest.HttpWritable
import java.net.URL

class LoadTimeSessionWorker constructor(
    ctx: Context,
    params: WorkerParameters
) : LoadTimeAnalyticsWorker(ctx, params) {

    override suspend fun doWorkWithBootstrapAndSessionId(
        origin: String,
        url: URL,
        sessionId: String
    ): Result {
        // The creation time is passed on as the raw string from the input; it is not parsed or
        // checked here.
        val created = inputData.getString("TIMING_CREATED")
        if (created == null) {
            logger.error("no session created time", tag = logTag)
            return Result.failure()
        }

        // The session id comes from the base worker; the created time comes from this worker's own
        // input.
        val session = Session(sessionId, created)
        // The bootstrap is looked up by the same origin that is later sent with the request.
        val bootstrap: AnalyticsBootstrap = when (val cacheResult =
            WorkerModule.analyticsBootstrapCache.analytics(
                    origin,
                    url
            )) {
            is Success -> cacheResult.result
            is Failure -> return handleFailure(cacheResult.err)
        }

        // The request is typed as JSON to match the JSON writable passed to post below.
        val resource = bootstrap.nativeAnalytics().session().contentType(MimeTypes.Json())
                .withOrigin(origin)

        // Only a successful post marks the work done; any error is passed to handleFailure rather
        // than failed directly.
        return when (val postResult = resource.post(
                session,
                writable = HttpWritable.json(Session.sessionEncoder()),
                poster = Session.sessionPoster(),
                logger = logger,
                logTag = logTag,
                lucidApi = WorkerModule.noAnalyticsLucidApi
        )) {
            is Success -> Result.success()
            is Failure -> handleFailure(postResult.err)
        }
    }
}
