/*
 * Opens the folder named by a deep link through the mobile API.
 */
package com.selratec.embeddeddocumentlist

import com.selratec.deeplinks.DeepLinkInfo
import com.selratec.deeplinks.FolderDeepLink

internal suspend fun openFolderFromDeepLink(mobileApi: EmbeddedDocumentListMobileApi, successResult: DeepLinkInfo) {
    // Any other deep link kind fails this cast.
    val folderUri = (successResult as FolderDeepLink).folderUri
    mobileApi.openFolderWithUri(folderUri)
}
