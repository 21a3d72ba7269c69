/*
 * Decodes session timing metrics from JSON in the work input and posts them, re-encoded, to the
 * session metrics resource of the analytics bootstrap for the origin. Absent metrics and
 * undecodable metrics both fail the work, each with its own log message. A failure from the
 * bootstrap lookup or from the post goes to handleFailure.
 */
package com.selratec.android.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.clients.post
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.model.SessionMetrics
import com.selratec.android.sharedmodel.JsonParsing
import com.selratec.android.sharedmodel.rest.HttpWritable
import java.net.URL
import scala.util.Right

class LoadTimeSessionMetricsWorker(ctx: Context, params: WorkerParameters) : LoadTimeAnalyticsWorker(ctx, params) {

    override suspend fun doWorkWithBootstrapAndSessionId(origin: String, url: URL, sessionId: String): Result {
        val metricsJson = inputData.getString("TIMING_METRICS")

        val maybeMetrics = if (metricsJson == null) {
            null
        } else {
            // decodeJson yields a Scala Either in which only Right carries decoded metrics. Any
            // other case returns failure from the whole function, not just from this expression.
            when (val d = JsonParsing.decodeJson(metricsJson, SessionMetrics.metricsDecoder())) {
                is Right -> d.b()
                else -> {
                    logger.error("failed to parse session metrics", null, logTag)
                    return Result.failure()
                }
            }
        }

        // Decode errors have already returned, so null here means only that the TIMING_METRICS key
        // was absent.
        if (maybeMetrics == null) {
            logger.error("no session metrics", null, logTag)
            return Result.failure()
        } else {
            return when (val b = WorkerModule.analyticsBootstrapCache.analytics(origin, url)) {
                is Success -> {
                    // The JSON content type is set explicitly and the origin is attached before
                    // posting.
                    val metricsResource = b.result.nativeAnalytics()
                            .sessionMetrics()
                            .contentType(MimeTypes.Json())
                            .withOrigin(origin)

                    // The decoded object is serialized again with metricsEncoder through
                    // HttpWritable.json, so only input that decoded successfully is ever sent.
                    val postResult = metricsResource.post(
                        maybeMetrics,
                        HttpWritable.json(SessionMetrics.metricsEncoder()),
                        SessionMetrics.metricsPoster(),
                        logger,
                        logTag,
                        WorkerModule.noAnalyticsLucidApi)

                    when (postResult) {
                        is Success -> {
                            postResult.result
                            Result.success()
                        }
                        is Failure -> handleFailure(postResult.err)
                    }
                }
                is Failure -> handleFailure(b.err)
            }
        }
    }
}
