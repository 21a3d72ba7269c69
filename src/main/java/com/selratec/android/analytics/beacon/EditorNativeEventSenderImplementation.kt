/*
 * Reports beacon analytics for a document opened in the editor. Constructing the sender
 * immediately records the open-document events and fixes the flow id that later failure reports
 * reuse. Failure reports are passed to FailedToLoadEventManager. JSON events from the editor are
 * parsed with Moshi, their name is split off, and the remaining fields are forwarded as generic
 * event data.
 */
package com.selratec.android.analytics.beacon

import com.selratec.android.basekotlin.analytics.beacon.GenericBeaconEventData
import com.selratec.android.basekotlin.analytics.beacon.events.DocumentLoadingFailureReason
import com.selratec.android.basekotlin.analytics.beacon.events.OpenedDocumentInitiatedMethod
import com.selratec.android.databasemodel.Document
import com.selratec.android.logging.Logger
import com.selratec.android.network.Resource
import com.selratec.android.resourcelivedata.networklivedata.FastRoleResource
import com.squareup.moshi.Moshi

class EditorNativeEventSenderImplementation(
    private val documentUri: Resource<Document>,
    private val role: FastRoleResource,
    private val openDocFlowIdFromIntent: String?,
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val beaconUtil: BeaconUtil,
    private val failedToLoadEventManager: FailedToLoadEventManager,
    private val moshi: Moshi,
    private val logger: Logger
) : EditorNativeEventSender {

    private val logTag = "EditorNativeEventSender"
    private val docId = Document.idFromUri(documentUri)
    /**
     * Initialised during construction after docId, which sendDocumentOpenedEvent reads, so the
     * opened events are sent once per instance.
     */
    private val openDocFlowId = sendDocumentOpenedEvent()

    private fun sendDocumentOpenedEvent(): String {
        // if there was an openDocFlowId passed along via intent then we know this flow was already initiated
        val flowId = openDocFlowIdFromIntent ?: run {
            // this means that the doc is being loaded directly, not via loading a viewer first so create an
            // id here and log the initiated event
            val id = beaconUtil.generateFlowId()
            beaconUserAnalytics.sendOpenedDocumentInitiatedEvent(
                flowId = id,
                docId = docId,
                method = OpenedDocumentInitiatedMethod.DIRECT_DOCUMENT_LOAD
            )
            // The generated id becomes the flow id for the completed event and for all later
            // failure events.
            id
        }
        beaconUserAnalytics.sendOpenedDocumentCompletedEvent(
            openDocFlowId = flowId,
            role = role,
            docId = docId
        )
        return flowId
    }


    override fun sendFailedToLoadEvent(failureReason: DocumentLoadingFailureReason) {
        failedToLoadEventManager.sendFailedToLoadEvent(openDocFlowId, documentUri, docId, failureReason)
    }

    override fun trackTypeScriptEvent(eventJson: String?) {
        if (eventJson == null) {
            logger.error("event was null", null, logTag)
            return
        }
        try {
            val adapter = moshi.adapter(Any::class.java)
            val data = adapter.fromJson(eventJson)
            // Only a JSON object parses to a map; arrays, strings or numbers give null here and
            // fall to the error branch.
            val map = (data as? MutableMap<String, Any?>)
            val name = map?.get("name")
            if (name is String) {
                // The name is removed so the remaining fields travel as the event's properties:
                // for {"name":"x","a":1} the event is x with {a=1}.
                map!!.remove("name")
                beaconUserAnalytics.trackEventAsync(
                    GenericBeaconEventData(name, map)
                )
            } else {
                logger.error("unable to parse name as string", null, logTag)
            }
        } catch (e: Exception) {
            // Malformed JSON makes fromJson throw, and that is logged instead of being propagated
            // to the editor.
            logger.error("unable to parse event data", e, logTag)
        }
    }
}
