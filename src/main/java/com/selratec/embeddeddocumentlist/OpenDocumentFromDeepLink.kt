/*
 * Opens the document named by a deep link through the mobile API.
 */
package com.selratec.embeddeddocumentlist

import com.selratec.deeplinks.DeepLinkInfo
import com.selratec.deeplinks.DocumentDeepLink

internal suspend fun openDocumentFromDeepLink(mobileApi: EmbeddedDocumentListMobileApi, successResult: DeepLinkInfo) {
    // Any other deep link kind fails this cast.
    val documentUri = (successResult as DocumentDeepLink).documentUri
    mobileApi.openDocumentWithUri(documentUri)
}
