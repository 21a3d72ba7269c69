package com.selratec.doclist

import java.net.URL

/**
 * @hasNonTemplateDocs: true if the set of docs includes any that aren't templates.
 * */
data class DocsListResult(
        val currentDocThumbnailUrls: List<URL>,
        val hasNonTemplateDocs: Boolean
)
