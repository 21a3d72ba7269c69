/*
 * Bundles the factories and logger an editor screen needs, so they can be passed as one value.
 * EmbeddedEditorModule reads the five factories from it to build the web view wrapper, web view
 * client, JavaScript interface, mobile API and view model factory.
 */
package com.selratec.embeddededitor

import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.EmbeddedWebViewClientFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapperFactory
import com.selratec.kotlincustomviews.CustomProgressDialogHolderFactory

data class EmbeddedEditorFragmentDependencies(
    val embeddedWebViewWrapperFactory: EmbeddedWebViewWrapperFactory,
    val embeddedWebViewClientFactory: EmbeddedWebViewClientFactory,
    val embeddedEditorJavascriptInterfaceFactory: EmbeddedEditorJavascriptInterfaceFactory,
    val embeddedEditorMobileApiFactory: EmbeddedEditorMobileApiFactory,
    val embeddedEditorViewModelFactoryFactory: EmbeddedEditorViewModelFactoryFactory,
    val customProgressDialogHolderFactory: CustomProgressDialogHolderFactory,
    val logger: Logger
)
