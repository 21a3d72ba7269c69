/*
 * Shows the could-not-open-document growl through the given mobile API.
 */
package com.selratec.embeddeddocumentlist

internal suspend fun showCouldNotOpenDocumentGrowl(mobileApi: EmbeddedDocumentListMobileApi) {
    mobileApi.displayGrowl(Growl.CouldNotOpenDocument)
}
