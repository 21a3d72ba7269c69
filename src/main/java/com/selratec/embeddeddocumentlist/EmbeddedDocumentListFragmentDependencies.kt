/*
 * Bundles a logger and a set of factories into one read-only holder, so the embedded document list
 * code can build its web view wrapper, client, view models, JavaScript bridge, mobile API and
 * progress dialog from factories rather than constructing them directly.
 */
package com.selratec.embeddeddocumentlist

import com.selratec.baselogging.Logger
import com.selratec.deeplinks.DeepLinkViewModelFactory
import com.selratec.embeddeddocumentlistviewmodel.EmbeddedDocumentListViewModelFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewClientFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapperFactory
import com.selratec.kotlincustomviews.CustomProgressDialogHolderFactory

/**
 * Every property is a val set once at construction and the class has no logic, so adding a
 * dependency means adding a parameter here and at every call site.
 */
class EmbeddedDocumentListFragmentDependencies(
    val logger: Logger,
    val embeddedWebViewWrapperFactory: EmbeddedWebViewWrapperFactory,
    val embeddedDocumentListViewModelFactory: EmbeddedDocumentListViewModelFactory,
    val embeddedDocumentListJavascriptInterfaceFactory: EmbeddedDocumentListJavascriptInterfaceFactory,
    val embeddedWebViewClientFactory: EmbeddedWebViewClientFactory,
    val deepLinkViewModelFactory: DeepLinkViewModelFactory,
    val embeddedDocumentListMobileApiFactory: EmbeddedDocumentListMobileApiFactory,
    val customProgressDialogHolderFactory: CustomProgressDialogHolderFactory,
)
