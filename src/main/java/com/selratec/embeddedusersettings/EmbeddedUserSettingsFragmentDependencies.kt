/*
 * Groups the five factories and the logger that the embedded user settings code takes as one
 * immutable value.
 */
package com.selratec.embeddedusersettings

import com.selratec.baselogging.Logger
import com.selratec.embeddeddocumentlistviewmodel.EmbeddedDocumentListViewModelFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewClientFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapperFactory
import com.selratec.kotlincustomviews.CustomProgressDialogHolderFactory

/**
 * As a data class, it gets equals, hashCode, copy and componentN functions built from all six
 * constructor properties.
 */
data class EmbeddedUserSettingsFragmentDependencies(
    val embeddedWebViewWrapperFactory: EmbeddedWebViewWrapperFactory,
    val embeddedWebViewClientFactory: EmbeddedWebViewClientFactory,
    val embeddedUserSettingsJavascriptInterfaceFactory: EmbeddedUserSettingsJavascriptInterfaceFactory,
    val customProgressDialogHolderFactory: CustomProgressDialogHolderFactory,
    val embeddedDocumentListViewModelFactory: EmbeddedDocumentListViewModelFactory,
    val logger: Logger
)
