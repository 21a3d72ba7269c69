/*
 * Exposes the trusted domains list from the collaborators cache for a document list item.
 * initialize must run before trustedDomainsList, because the lateinit cache field is set only
 * there.
 */
package com.selratec.collaborators.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.collaborators.CollaboratorsDataCache
import com.selratec.collaborators.CollaboratorsDataCacheManager

class TrustedDomainsViewModel(
    private val collaboratorsDataCacheManager: CollaboratorsDataCacheManager
) : ViewModel() {

    private lateinit var collaboratorsDataCache: CollaboratorsDataCache

    fun trustedDomainsList(): LiveData<List<String>> = collaboratorsDataCache.trustedDomainsList

    fun initialize(docListItemContent: DocListItemContent) {
        collaboratorsDataCache = collaboratorsDataCacheManager.createOrGet(docListItemContent)
    }
}
