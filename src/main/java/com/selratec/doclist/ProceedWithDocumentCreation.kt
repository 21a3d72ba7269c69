/*
 * Lets the host activity go on with document creation past the limit warning.
 */
package com.selratec.doclist

interface ProceedWithDocumentCreation {
    fun proceedWithDocumentCreationIgnoringDocLimit(info: CreateDocumentInfo)
}
