package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.analytics.beacon.events.DocumentLoadingFailureReason
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.Document
import com.selratec.android.logging.Logger
import com.selratec.android.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FailedToLoadEventManagerImplementation(
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val db: AppDatabase,
    private val applicationScope: CoroutineScope,
    private val logger: Logger
) : FailedToLoadEventManager {

    private val logTag = "FailedToLoadEventManager"

    override fun sendFailedToLoadEvent(
        openDocFlowId: String,
        docUri: Resource<Document>,
        docId: String,
        failureReason: DocumentLoadingFailureReason
    ) {
        // Runs on the application scope so the database read is off the caller and survives the
        // editor closing.
        applicationScope.launch {
            // Stays null when no state row exists or the lookup throws; the event is still sent.
            var stateSize: Long? = null
            try {
                db.documentStateDao().sizeOf(docUri)?.let {
                    stateSize = it
                }
            } catch (e: Exception) {
                // A failed size lookup only drops the size, never the failure event.
                logger.error("fetching state size", e, logTag)
            }

            beaconUserAnalytics.sendFailedToLoadDocumentEvent(
                openDocFlowId,
                docId,
                failureReason,
                stateSize
            )
        }
    }
}
