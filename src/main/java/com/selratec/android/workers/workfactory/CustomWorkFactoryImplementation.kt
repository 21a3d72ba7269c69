package com.selratec.android.workers.workfactory

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.selratec.android.databasemodel.moshi.LoggingError
import com.selratec.android.workers.BeaconWorker
import com.selratec.android.workers.ErrorLoggerWorker
import com.selratec.android.workers.StatsDWorker
import com.selratec.android.workers.WorkManagerWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.net.URL

/**
 * Builds the upload jobs: beacon and StatsD work is unique per bootstrap URL (the recorders KEEP a
 * pending job, the workers APPEND the next batch); every error log is a job of its own. All wait
 * for a network connection.
 */
class CustomWorkFactoryImplementation(moshi: Moshi) : CustomWorkFactory {

    private val errorsAdapter: JsonAdapter<List<LoggingError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LoggingError::class.java))

    override fun createErrorLoggerWork(
        url: URL,
        workManagerWrapper: WorkManagerWrapper,
        androidLogTag: String,
        loggingErrors: List<LoggingError>
    ) {
        // WorkManager refuses input data above 10 KB, so long stack traces are cut and each error
        // gets its own job.
        val errors = loggingErrors.map { it.copy(stackTrace = it.stackTrace.take(MAX_STACK_TRACE_LENGTH)) }
        errors.forEach { error ->
            val request = OneTimeWorkRequestBuilder<ErrorLoggerWorker>()
                .setConstraints(connected())
                .setInputData(
                    Data.Builder()
                        .putString("BOOTSTRAP_URL", url.toString())
                        .putString("ERROR_LOGGER_ERRORS", errorsAdapter.toJson(listOf(error)))
                        .build()
                )
                .addTag(androidLogTag)
                .build()
            workManagerWrapper.workManager.enqueue(request)
        }
    }

    override fun createBeaconWork(beaconUrl: URL, workManager: WorkManager, existingWorkPolicy: ExistingWorkPolicy) {
        workManager.enqueueUniqueWork("beacon-$beaconUrl", existingWorkPolicy, bootstrapWork<BeaconWorker>(beaconUrl))
    }

    override fun createStatsDWork(lucidEnvironmentUrl: URL, workManager: WorkManager, existingWorkPolicy: ExistingWorkPolicy) {
        workManager.enqueueUniqueWork(
            "statsd-$lucidEnvironmentUrl", existingWorkPolicy, bootstrapWork<StatsDWorker>(lucidEnvironmentUrl)
        )
    }

    private inline fun <reified W : ListenableWorker> bootstrapWork(url: URL): OneTimeWorkRequest =
        OneTimeWorkRequestBuilder<W>()
            .setConstraints(connected())
            .setInputData(Data.Builder().putString("BOOTSTRAP_URL", url.toString()).build())
            .build()

    private fun connected(): Constraints =
        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    companion object {
        private const val MAX_STACK_TRACE_LENGTH = 4000
    }
}
