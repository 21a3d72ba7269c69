/*
 * Base for workers that need a bootstrap URL from their input data. doWork reads the BOOTSTRAP_URL
 * string and fails if it is absent or not a valid URL. It then hands both the parsed URL and the
 * bootstrap base to doWorkWithBootstrap. handleFailure maps errors to a result: client HTTP errors
 * fail at once, and other errors retry up to a limit.
 */
package com.selratec.android.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.baselogging.Logger
import com.selratec.environment.LucidEnvironment

import java.net.MalformedURLException
import java.net.URL

abstract class BootstrapWorker(ctx: Context, params: WorkerParameters): CoroutineWorker(ctx, params) {
    protected val logTag: String by lazy {
        javaClass.simpleName
    }

    abstract val logger: Logger

    override suspend fun doWork(): Result {
        val bootstrapPath = inputData.getString("BOOTSTRAP_URL")
        return if (bootstrapPath != null) {
            val url = try {
                URL(bootstrapPath)
            } catch (e: MalformedURLException) {
                logger.error("unable to convert base url to a url", e, logTag)
                // This return leaves doWork directly with failure, so a malformed URL is not
                // retried.
                return Result.failure()
            }

            val bootstrapUrl = LucidEnvironment.removeBootstrapPathFromBootstrapUrl(bootstrapPath)
            doWorkWithBootstrap(bootstrapUrl, url)
        } else {
            logger.error("no base url", null, logTag)
            Result.failure()
        }
    }

    abstract suspend fun doWorkWithBootstrap(bootstrapUrl: String, url: URL): Result

    private fun retryResult(): Result {
        // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and the fourth run, with count 3,
        // fails.
        return if (runAttemptCount > 2) {
            Result.failure()
        } else {
            Result.retry()
        }
    }

    protected fun handleFailure(err: LucidError): Result {
        logger.error("Worker failed", err, logTag)

        return if (err is HttpError && Http.isClientError(err.status())) {
            logger.error("Upload failed due to client error", null, logTag)
            Result.failure()
        } else {
            retryResult()
        }
    }

    companion object
}
