/*
 * Uploads queued STATS analytics rows as StatsD metrics. It plugs into GenericAnalyticsDBWorker by
 * supplying the shared logger, the app database, a sender that forwards metrics through
 * WorkerModule's analyticsSender, and a way to reschedule itself for a bootstrap resource.
 */
package com.selratec.android.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.queuedjobs.AnalyticsActionType
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.baselogging.DefaultAndroidLogger
import java.net.URL

class StatsDWorker(ctx: Context, workerParameters: WorkerParameters) :
    GenericAnalyticsDBWorker(AnalyticsActionType.STATS, ctx, workerParameters) {

    override val logger: DefaultAndroidLogger = WorkerModule.logger

    override val appDatabase: AppDatabase = WorkerModule.getAppDatabase(ctx)

    override suspend fun sendAnalyticsRequest(
        origin: String,
        bootstrapAnalyticsResource: URL,
        metrics: List<Map<String, Any?>>
    ): PossibleResult<Ignore> {
        return WorkerModule.analyticsSender.sendMetricsToStatsD(
                origin,
                bootstrapAnalyticsResource,
                metrics
        )
    }

    /**
     * APPEND queues the new StatsD work after any pending work of the same unique name instead of
     * replacing that work.
     */
    override fun rescheduleWorker(bootstrapResource: URL) {
        WorkerModule.customWorkFactory.createStatsDWork(
                bootstrapResource,
                workManager = WorkManager.getInstance(applicationContext),
                existingWorkPolicy = ExistingWorkPolicy.APPEND
        )
    }
}
