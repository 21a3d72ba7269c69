/*
 * Sends a session's tags to the analytics backend once a load-time session exists. It reads the
 * tags as JSON from the work input and decodes them, then looks up the analytics bootstrap for the
 * origin and URL. It then posts the tags as JSON to the bootstrap's session-tags resource. Missing
 * or undecodable input fails the work at once, while bootstrap and post failures are passed to the
 * inherited handleFailure.
 */
package com.selratec.android.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.clients.post
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.model.AnalyticsBootstrap
import com.selratec.android.network.model.SessionTag
import com.selratec.android.network.model.SessionTags
import com.selratec.android.sharedmodel.JsonParsing
import com.selratec.android.sharedmodel.rest.HttpWritable
import java.net.URL
import scala.util.Right

class LoadTimeSessionTagsWorker constructor(
    ctx: Context,
    params: WorkerParameters
) : LoadTimeAnalyticsWorker(ctx, params) {

    override suspend fun doWorkWithBootstrapAndSessionId(
        origin: String,
        url: URL,
        sessionId: String
    ): Result {
        // If the input key is absent, the let block is skipped and the value stays null, which the
        // check below turns into a failure.
        var sessionTagsValue = inputData.getString("TIMING_SESSION_TAGS")
            ?.let { json: String ->
                val decoded = JsonParsing.decodeJson(json, SessionTags.tagsDecoder())
                // Any result other than Right counts as a parse error; because let is inline, this
                // return leaves the whole method, not just the lambda.
                if (decoded !is Right) {
                    logger.error("failed to parse session tags", tag = logTag)
                    return Result.failure()
                }
                // Unwraps the Right and casts its value to a nullable tag array, so a decoded null
                // also reaches the null check.
                decoded.b() as Array<SessionTag>?
            }

        // Covers both an absent input key and a decoded null.
        if (sessionTagsValue == null) {
            logger.error("no session tags", tag = logTag)
            return Result.failure()
        }

        // A bootstrap lookup failure returns early, so nothing is posted.
        val bootstrap: AnalyticsBootstrap = when (val cacheResult =
            WorkerModule.analyticsBootstrapCache.analytics(
                    origin,
                    url
            )) {
            is Success -> cacheResult.result
            is Failure -> return handleFailure(cacheResult.err)
        }

        val resource = bootstrap.nativeAnalytics().sessionTags().contentType(MimeTypes.Json())
                .withOrigin(origin)

        return when (val postResult = resource.post(
                sessionTagsValue,
                writable = HttpWritable.json(SessionTags.tagsEncoder()),
                poster = SessionTags.tagsPoster(),
                logger = logger,
                logTag = logTag,
                lucidApi = WorkerModule.noAnalyticsLucidApi
        )) {
            is Success -> Result.success()
            is Failure -> handleFailure(postResult.err)
        }
    }
}
