/*
 * Holds the document-list URL to load and the URLs accepted as redirects.
 */
package com.selratec.embeddeddocumentlistviewmodel

data class DocumentListLoadingInfo(
    val urlToLoad: String,
    val allowedRedirects: Set<String>,
)
