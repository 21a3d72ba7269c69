/*
 * Supplies EmbeddedDocumentListViewModel instances to the lifecycle ViewModelProvider. It holds
 * the same eight collaborators the view model needs and hands them over unchanged on each create
 * call, so every instance shares these dependency objects.
 */
package com.selratec.embeddeddocumentlistviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.selratec.android.resourcelivedata.networklivedata.KotlinBootstrapResource
import com.selratec.baselogging.Logger
import com.selratec.doclist.DocumentListCommunication
import com.selratec.environment.EnvironmentManager
import com.selratec.kotlinnetwork.AbTestOverride
import com.selratec.productintents.AppFragmentAndActivityClasses
import com.selratec.productintents.CreateEditorIntentPublicInterface
import com.selratec.session.SessionManager

class EmbeddedDocumentListViewModelFactory(
    private val bootstrapResource: KotlinBootstrapResource,
    private val createEditorIntent: CreateEditorIntentPublicInterface,
    private val environmentManager: EnvironmentManager,
    private val sessionManager: SessionManager,
    private val documentListCommunication: DocumentListCommunication,
    private val appFragmentAndActivityClasses: AppFragmentAndActivityClasses,
    private val abTestOverride: AbTestOverride,
    private val logger: Logger,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never read: each call builds a new EmbeddedDocumentListViewModel and casts it
     * to T. Because of erasure this cast is unchecked at runtime, and the suppression silences
     * that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) :T
        = EmbeddedDocumentListViewModel(
            bootstrapResource = bootstrapResource,
            createEditorIntent = createEditorIntent,
            environmentManager = environmentManager,
            sessionManager = sessionManager,
            documentListCommunication = documentListCommunication,
            appFragmentAndActivityClasses = appFragmentAndActivityClasses,
            abTestOverride = abTestOverride,
            logger = logger
    ) as T
}
