/*
 * Lists the ways a document can come to be opened, as values for an analytics beacon event. Moshi
 * writes and reads each constant as the string in its Json annotation, not as the constant's name,
 * so that string is what appears in the JSON.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

/**
 * Renaming a constant leaves its JSON unchanged, but editing a Json name changes what is written
 * and what can be read back. With Moshi's standard enum handling, reading a string that matches no
 * Json name fails with an exception.
 */
enum class OpenedDocumentInitiatedMethod {
    @Json(name = "opened existing document from docs list")
    OPENED_EXISTING_DOCUMENT_FROM_DOCS_LIST,
    @Json(name = "created document")
    CREATED_DOCUMENT,
    @Json(name = "clicked link in shared document email")
    CLICKED_LINK_IN_SHARED_DOCUMENT_EMAIL,
    @Json(name = "multi-use link")
    MULTI_USE_LINK,
    @Json(name = "document url")
    DOCUMENT_URL,
    @Json(name = "viewed a published document")
    VIEWED_A_PUBLISHED_DOCUMENT,
    @Json(name = "loaded embedded editor")
    LOADED_EMBEDDED_EDITOR,
    @Json(name = "rendered in integration")
    RENDERED_IN_INTEGRATION,
    @Json(name = "account map button")
    ACCOUNT_MAP_BUTTON,
    @Json(name = "opened search result")
    OPENED_SEARCH_RESULT,
    /**
     * In these names '>' joins a panel or viewer to the control used inside it, and the constant
     * spells that '>' as TO.
     */
    @Json(name = "integration panel > edit pencil")
    INTEGRATION_PANEL_TO_EDIT_PENCIL,
    @Json(name = "diagram preview > edit button")
    DIAGRAM_PREVIEW_TO_EDIT_BUTTON,
    @Json(name = "integration panel > edit button")
    INTEGRATION_PANEL_TO_EDIT_BUTTON,
    @Json(name = "loaded embedded viewer")
    LOADED_EMBEDDED_VIEWER,
    @Json(name = "embedded viewer > edit pencil")
    EMBEDDED_VIEWER_TO_EDIT_PENCIL,
    @Json(name = "opened channel tab")
    OPENED_CHANNEL_TAB,
    @Json(name = "opened drive file")
    OPENED_DRIVE_FILE,
    @Json(name = "opened box file")
    OPENED_BOX_FILE,
    @Json(name = "viewed visio document")
    VIEWED_VISIO_DOCUMENT,
    @Json(name = "imported to selratec button")
    IMPORTED_TO_SELRATEC_BUTTON,
    @Json(name = "viewed omnigraffle document")
    VIEWED_OMNIGRAFFLE_DOCUMENT,
    @Json(name = "viewed gliffy document")
    VIEWED_GLIFFY_DOCUMENT,
    @Json(name = "recent documents")
    RECENT_DOCUMENTS,
    @Json(name = "education assignment link")
    EDUCATION_ASSIGNMENT_LINK,
    @Json(name = "import modal")
    IMPORT_MODAL,
    @Json(name = "direct document load")
    DIRECT_DOCUMENT_LOAD
}
