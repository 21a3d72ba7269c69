/*
 * Describes a failed document load as a beacon event under the fixed name "failedToLoadDocument";
 * Moshi serializes its fields through a generated adapter.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FailedToLoadDocumentEvent constructor(
    val flowId: String,
    val documentId: String,
    val failureReason: DocumentLoadingFailureReason,
    val userId: Long,
    val documentSize: Long?
): BeaconEventData() {
    override val name: String = "failedToLoadDocument"
}
