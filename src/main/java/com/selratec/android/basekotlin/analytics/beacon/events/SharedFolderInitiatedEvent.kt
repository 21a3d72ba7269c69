/*
 * Holds the data for a folder share event. @JsonClass asks Moshi to provide its JSON adapter, and
 * the event reports itself under the fixed name sharedFolderInitiated.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

/**
 * This event only applies to shared folders
 */
@JsonClass(generateAdapter = true)
data class SharedFolderInitiatedEvent(
        val flowId: String,
        val userId: Long,
        val folderId: String,
        val recipient: String,
        val channel: SharedChannel,
        val permissions: Permissions,
        val folderCount: Long,
        val documentCount: Long,
        val method: SharedDocumentInitiatedMethod,
) : BeaconEventData() {
        /**
         * The name is set in the class body, not the constructor, so every instance has this same
         * value.
         */
        override val name: String = "sharedFolderInitiated"
}
