/*
 * Uploads stored analytics rows of one action type in batches. The inherited flow calls
 * doWorkWithBootstrap with the bootstrap URL. The subclass supplies the database, the upload call
 * and the way the next run is queued, and failures are mapped by the inherited handleFailure. Rows
 * are removed only after an upload succeeds. The count of remaining rows is checked after every
 * upload attempt, whether it succeeded or failed.
 */
package com.selratec.android.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.queuedjobs.AnalyticsActionType
import com.selratec.android.sharedmodel.rest.Ignore
import java.net.URL

/**
 * Sends the stored GenericAnalyticsAction rows of one type for a bootstrap URL, up to 100 per run;
 * sent rows are deleted and any left are handed to the next run.
 */
abstract class GenericAnalyticsDBWorker(
    private val type: AnalyticsActionType,
    ctx: Context,
    params: WorkerParameters
) : BootstrapWorker(ctx, params) {

    abstract val appDatabase: AppDatabase

    abstract suspend fun sendAnalyticsRequest(
        origin: String,
        bootstrapAnalyticsResource: URL,
        metrics: List<Map<String, Any?>>
    ): PossibleResult<Ignore>

    abstract fun rescheduleWorker(bootstrapResource: URL)

    override suspend fun doWorkWithBootstrap(bootstrapUrl: String, url: URL): Result {
        val dao = appDatabase.genericAnalyticsActionDao()
        // At most 100 rows are read. For example, with 250 stored rows, 100 are sent now and the
        // 150 left over make the check below reschedule the worker.
        val rows = dao.analyticsToSend(url, type, 100)
        if (rows.isEmpty()) {
            return Result.success()
        }
        // The cast of each row's data to Map<String, Any?> is unchecked. Each row becomes one
        // metric, in the order the rows were read.
        @Suppress("UNCHECKED_CAST")
        val result = when (val sent = sendAnalyticsRequest(bootstrapUrl, url, rows.map { it.data as Map<String, Any?> })) {
            is Success -> Result.success()
            is Failure -> handleFailure(sent.err)
        }
        // Deletion happens only on success, so a failed batch stays in the database and a later
        // run reads it again.
        if (result is Result.Success) {
            dao.delete(*rows)
        }
        // This runs after the deletion. After a success it counts only rows beyond this batch.
        // After a failure the unsent batch still counts, so the worker is rescheduled.
        if (dao.remainingToProcess(url, type) > 0) {
            rescheduleWorker(url)
        }
        return result
    }
}
