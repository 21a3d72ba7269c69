/*
 * Uploads queued beacon records for one bootstrap URL in batches. Each run reads up to 100 stored
 * records, sends their data through the analytics sender, and deletes them once the result counts
 * as success. If records remain, it enqueues a follow-up beacon work appended after this one, so
 * the batches go out in order.
 */
package com.selratec.android.workers

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.baselogging.Logger

import java.net.URL

class BeaconWorker(ctx: Context, workerParameters: WorkerParameters) : BootstrapWorker(ctx, workerParameters) {
    override val logger: Logger = WorkerModule.logger

    override suspend fun doWorkWithBootstrap(bootstrapUrl: String, url: URL): Result {
        val beaconDao = WorkerModule.getAppDatabase(applicationContext).beaconDao()
        // At most 100 records are sent per run, and an empty queue ends the run as success.
        val beaconData = beaconDao.beaconDataToSend(url, 100)
        if (beaconData.isEmpty()) {
            return Result.success()
        }
        val result = when (
            val sendResult = WorkerModule.analyticsSender.sendActionsToBeacon(
                bootstrapUrl,
                url,
                beaconData.map { it.data }
            )
        ) {
            is Failure -> handleBadRequest(sendResult.err)
            is Success -> Result.success()
        }
        // A bad request also counts as success here, so that batch is deleted rather than resent.
        if (result is Result.Success) {
            beaconDao.delete(*beaconData)
        }
        if (beaconDao.remainingToProcess(url) > 0) {
            WorkerModule.customWorkFactory.createBeaconWork(url, WorkManager.getInstance(applicationContext), ExistingWorkPolicy.APPEND)
        }
        return result
    }

    private fun handleBadRequest(e: LucidError): Result {
        return if (e is HttpError && Http.isBadRequest(e.status())) {
            logger.error("beacon", e, logTag)
            Result.success()
        } else {
            handleFailure(e)
        }
    }
}
