/*
 * Declares the contract for scheduling background work: error-log uploads go through a
 * WorkManagerWrapper, while beacon and StatsD work take a WorkManager directly along with a
 * caller-chosen ExistingWorkPolicy.
 */
package com.selratec.android.workers.workfactory

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.selratec.android.databasemodel.moshi.LoggingError
import com.selratec.android.workers.WorkManagerWrapper
import java.net.URL

interface CustomWorkFactory {

    /**
     * AndroidLogger calls this with the environment's bootstrap URI and a one-item error list.
     */
    fun createErrorLoggerWork(
        url: URL,
        workManagerWrapper: WorkManagerWrapper,
        androidLogTag: String,
        loggingErrors: List<LoggingError>
    )

    fun createBeaconWork(
        beaconUrl: URL,
        workManager: WorkManager,
        existingWorkPolicy: ExistingWorkPolicy
    )

    fun createStatsDWork(
        lucidEnvironmentUrl: URL,
        workManager: WorkManager,
        existingWorkPolicy: ExistingWorkPolicy
    )
}
