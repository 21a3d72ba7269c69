/*
 * Keeps one CollaboratorsDataCache per document list item, built from the shared dependencies
 * passed into this manager. createOrGet builds and stores a cache the first time an item is asked
 * for and returns that same instance on later calls. cleanup drops the entry and then calls the
 * cache's own cleanup. Lookup depends on the equals and hashCode of DocListItemContent.
 */
package com.selratec.collaborators

import com.selratec.android.analytics.beacon.BeaconSharedEventsFactory
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.logging.Logger
import com.selratec.android.network.model.LucidToken
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.scalaclients.DocumentShareRequestManager
import com.selratec.scalacollaboratordeps.CollaboratorsModel
import com.selratec.scalacollaboratordeps.TeamMembersModel

class CollaboratorsDataCacheManager(
    private val shareSuggestionsModel: ShareSuggestionsModel,
    private val teamMembersModel: TeamMembersModel,
    private val collaboratorsModel: CollaboratorsModel,
    private val userResource: UserResource,
    private val token: LucidToken,
    private val documentRequestManager: DocumentShareRequestManager,
    private val shareModel: ShareModel,
    private val beaconSharedEventsFactory: BeaconSharedEventsFactory,
    private val logger: Logger
) {
    /**
     * mutableMapOf gives a LinkedHashMap with no locking of its own. Keys are matched by equality,
     * so equal items share one cache.
     */
    private val collaboratorsDataCacheMap = mutableMapOf<DocListItemContent, CollaboratorsDataCache>()

    fun createOrGet(docListItem: DocListItemContent): CollaboratorsDataCache {
        var collabCache = collaboratorsDataCacheMap[docListItem];
        if (collabCache == null) {
            collabCache = CollaboratorsDataCache(
                docListItem,
                shareSuggestionsModel,
                teamMembersModel,
                collaboratorsModel,
                userResource,
                token,
                documentRequestManager,
                shareModel,
                beaconSharedEventsFactory,
                logger
            )
            // Stored so that later calls for an equal item return this same cache instead of
            // building another.
            collaboratorsDataCacheMap[docListItem] = collabCache
        }
        return collabCache
    }

    fun cleanup(docListItem: DocListItemContent) {
        // Removing first means a later createOrGet for this item builds a fresh cache. An item
        // that has no entry is ignored.
        collaboratorsDataCacheMap.remove(docListItem)?.cleanup();
    }
}
