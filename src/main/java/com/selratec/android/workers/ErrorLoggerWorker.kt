/*
 * Reads an error payload from the work input, fetches an analytics bootstrap for the origin and
 * URL from a shared cache, and posts the payload to its logs resource. Missing input fails the
 * work at once. A failure from either the bootstrap lookup or the post is passed to the inherited
 * handleFailure, and its result is returned as the work result.
 */
package com.selratec.android.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.clients.post
import com.selratec.android.network.model.Logs
import com.selratec.android.sharedmodel.rest.HttpWritable
import com.selratec.baselogging.DefaultAndroidLogger
import com.selratec.baselogging.Logger
import java.net.URL

class ErrorLoggerWorker(ctx: Context, params: WorkerParameters) : BootstrapWorker(ctx, params) {
    override val logger: Logger = DefaultAndroidLogger()

    override suspend fun doWorkWithBootstrap(origin: String, url: URL): Result {
        val errors = inputData.getString("ERROR_LOGGER_ERRORS")
        // No bootstrap lookup or request is made when the payload is absent, and the work is not
        // retried.
        if (errors == null) {
            logger.error("no error to log", null, logTag)
            return Result.failure()
        }

        return when (val b = WorkerModule.analyticsBootstrapCache.analytics(origin, url)) {
            is Success -> {
                val logRes = b.result.nativeAnalytics()
                        .logs()
                        .withOrigin(origin)

                // The payload is posted as the raw string taken from the input, through the
                // jsonStr writable, with no decoding or re-encoding here.
                val postResult = logRes.post(errors, HttpWritable.jsonStr(), Logs.logsPoster(), logger, logTag,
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
