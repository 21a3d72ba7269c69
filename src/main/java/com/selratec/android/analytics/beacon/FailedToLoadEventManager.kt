/*
 * Declares reporting of a document load failure from the open-document flow id, document resource,
 * its id and failure reason.
 */
package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.analytics.beacon.events.DocumentLoadingFailureReason
import com.selratec.android.databasemodel.Document
import com.selratec.android.network.Resource

interface FailedToLoadEventManager {

    fun sendFailedToLoadEvent(
        openDocFlowId: String,
        docUri: Resource<Document>,
        docId: String,
        failureReason: DocumentLoadingFailureReason
    )

}
