package com.selratec.deeplinks

import com.selratec.android.databasemodel.Document
import com.selratec.android.network.Resource

/**
 * Represents a deep link to a document.
 * @property documentUri The URI of the document.
 */
data class DocumentDeepLink(val documentUri: Resource<Document>) : DeepLinkInfo()
