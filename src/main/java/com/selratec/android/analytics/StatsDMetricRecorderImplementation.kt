/*
 * Records a StatsD increment by saving it to the local database and scheduling a worker, rather
 * than sending it at once. The call returns immediately. The bootstrap URI and online state are
 * read on the calling thread. A coroutine on the application scope then serialises the metric with
 * its tags, inserts it as a STATS action, and asks the work factory to enqueue StatsD work.
 */
package com.selratec.android.analytics

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.selratec.android.basekotlin.analytics.statsd.BasicIncrementMetricOperation
import com.selratec.android.basekotlin.analytics.statsd.BasicMobileTagInfo
import com.selratec.android.basekotlin.analytics.statsd.IncrementMetricName
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.queuedjobs.AnalyticsActionType
import com.selratec.android.databasemodel.queuedjobs.GenericAnalyticsAction
import com.selratec.android.kotlinandroidmodel.NetworkNotifier
import com.selratec.android.workers.workfactory.CustomWorkFactory
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager
import com.squareup.moshi.Moshi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StatsDMetricRecorderImplementation(
    private val workManager: WorkManager,
    private val appDatabase: AppDatabase,
    private val environmentManager: EnvironmentManager,
    private val networkNotifier: NetworkNotifier,
    private val customWorkFactory: CustomWorkFactory,
    private val moshi: Moshi,
    private val applicationScope: CoroutineScope,
    private val logger: Logger
) : StatsDMetricRecorder {
    private val logTag = "StatsDMetricRecorder"

    override fun recordStatsDIncrementMetric(metricName: IncrementMetricName, success: Boolean) {
        val bootstrapURL = environmentManager.environment.bootstrap.uri()
        // Sampled before launch, so the online tag reflects the moment of the event, not when the
        // coroutine runs.
        val networkAvailable = networkNotifier.online()

        applicationScope.launch {
            val mobileTagInfo = BasicMobileTagInfo(
                success = success,
                online = networkAvailable
            )
            val operationToPersist = BasicIncrementMetricOperation(
                operation = metricName,
                parameters = mobileTagInfo
            )
            // Moshi turns the operation into a generic tree of maps and lists. A class serialises
            // to a JSON object, hence the Map cast for the stored data field.
            val operationJson = moshi.adapter(BasicIncrementMetricOperation::class.java).toJsonValue(
                operationToPersist
            ) as Map<*, *>

            // Anything thrown by the insert or the scheduling is logged and dropped. If the insert
            // fails, no work is scheduled.
            runCatching {
                appDatabase.genericAnalyticsActionDao().insertAction(
                    GenericAnalyticsAction(
                        0,
                        type = AnalyticsActionType.STATS,
                        bootstrapUrl = bootstrapURL,
                        data = operationJson
                    )
                )
                // Scheduling comes after the insert so the new row already exists when work is
                // requested. KEEP tells WorkManager to leave an already pending job with the same
                // unique name in place instead of replacing it.
                customWorkFactory.createStatsDWork(
                    lucidEnvironmentUrl = bootstrapURL,
                    workManager = workManager,
                    existingWorkPolicy = ExistingWorkPolicy.KEEP
                )
            }.onFailure {
                logger.error("failed to insert to db", throwable = it, tag = logTag)
            }
        }
    }
}
