package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.analytics.beacon.events.DocumentLoadingFailureReason
import com.selratec.android.databasemodel.Document
import com.selratec.android.logging.Logger
import com.selratec.android.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FailedToLoadEventManagerImplementation(
    private val beaconUserAnalytics: BeaconUserAnalytics,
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
        // Runs on the application scope so the event survives the editor closing.
        applicationScope.launch {
            // Database v34 keeps no document state, so the event carries no state size.
            val stateSize: Long? = null

            beaconUserAnalytics.sendFailedToLoadDocumentEvent(
                openDocFlowId,
                docId,
                failureReason,
                stateSize
            )
        }
    }
}
