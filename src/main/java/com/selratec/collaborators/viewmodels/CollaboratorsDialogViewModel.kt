/*
 * Gives a dialog the loading state and the user's role for one document's collaborators, read from
 * a cache that initialize obtains from the manager. initialize must run before either accessor,
 * and onCleared hands the document to the manager's cleanup.
 */
package com.selratec.collaborators.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.selratec.android.basekotlin.Roles
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.collaborators.CollaboratorsDataCache
import com.selratec.collaborators.CollaboratorsDataCacheManager
import com.selratec.collaborators.LoadingState

class CollaboratorsDialogViewModel(
    private val collaboratorsDataCacheManager: CollaboratorsDataCacheManager
) : ViewModel() {

    private lateinit var collaboratorsDataCache: CollaboratorsDataCache

    /**
     * Readable from outside but set only in initialize. onCleared checks whether it is initialized
     * to tell if a cache was ever requested.
     */
    lateinit var documentListItem: DocListItemContent
        private set

    fun loadingCollaborators(): LiveData<LoadingState> =
        collaboratorsDataCache.loadingCollaborators()

    fun role(): LiveData<Roles> = collaboratorsDataCache.role()

    fun initialize(docListItemContent: DocListItemContent) {
        documentListItem = docListItemContent
        collaboratorsDataCache = collaboratorsDataCacheManager.createOrGet(docListItemContent)
    }

    /**
     * Releases this document's cache from the manager; there is none if initialize never ran.
     */
    override fun onCleared() {
        if (::documentListItem.isInitialized) collaboratorsDataCacheManager.cleanup(documentListItem)
    }
}
