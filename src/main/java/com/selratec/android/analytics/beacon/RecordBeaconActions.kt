/*
 * Saves each beacon action to the local database and then requests background upload work, both
 * off the caller's thread in the application scope. The environment's bootstrap is read at call
 * time, so a queued action stays tied to the environment that was current when it was queued.
 */
package com.selratec.android.analytics.beacon

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.selratec.android.basekotlin.analytics.beacon.BeaconAction
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.queuedjobs.Beacon
import com.selratec.android.workers.workfactory.CustomWorkFactory
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordBeaconActions(private val workManager: WorkManager,
                          private val environmentManager: EnvironmentManager,
                          private val db: AppDatabase,
                          private val customWorkFactory: CustomWorkFactory,
                          private val applicationScope : CoroutineScope,
                          private val logger: Logger) {

    private val logTag: String by lazy { RecordBeaconActions::class.java.simpleName }

    fun queueRecordAction(action: BeaconAction) {
        val bootstrap = environmentManager.environment.bootstrap

        applicationScope.launch(Dispatchers.IO) {
            try {
                // The row is written before the work is requested, so it exists by the time the
                // work is scheduled; the same bootstrap uri tags both.
                db.beaconDao().insertAction(Beacon(0, bootstrap.uri(), action))
                customWorkFactory.createBeaconWork(
                    bootstrap.uri(),
                    workManager,
                    ExistingWorkPolicy.KEEP
                )
            } catch (e: Throwable) {
                // Failures are only logged: the action is dropped and the caller never learns of
                // it.
                logger.error("Error inserting action into db", e, logTag)
            }
        }
    }

}
