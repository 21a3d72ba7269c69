/*
 * Lists the ways a new document can come into being, as values for an analytics beacon event
 * field. Moshi reads and writes each constant as the string in its @Json annotation, not as the
 * Kotlin constant name, so those strings form the wire format.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class CreatedDocumentInitiatedMethod {

    @Json(name = "selected template from template header")
    SELECTED_TEMPLATE_FROM_TEMPLATE_HEADER,
    @Json(name = "blank diagram button")
    BLANK_DIAGRAM_BUTTON,
    @Json(name = "copied document")
    COPIED_DOCUMENT,
    @Json(name = "clicked start drawing in template picker")
    CLICKED_START_DRAWING_IN_TEMPLATE_PICKER,
    @Json(name = "imported aws")
    IMPORTED_AWS,
    @Json(name = "imported omnigraffle")
    IMPORTED_OMNIGRAFFLE,
    @Json(name = "imported draw.io")
    IMPORTED_DRAW_IO,
    @Json(name = "new from template")
    NEW_FROM_TEMPLATE,
    @Json(name = "clicked cancel")
    CLICKED_CANCEL,
    @Json(name = "restored from backup")
    RESTORED_FROM_BACKUP,
    @Json(name = "classroom teacher")
    CLASSROOM_TEACHER,
    @Json(name = "classroom student")
    CLASSROOM_STUDENT,
    @Json(name = "new from revision")
    NEW_FROM_REVISION,
    @Json(name = "new from salesforce")
    NEW_FROM_SALESFORCE,
    @Json(name = "temp document")
    TEMP_DOCUMENT,
    @Json(name = "new from google docs")
    NEW_FROM_GOOGLE_DOCS,
    @Json(name = "new from google sheets")
    NEW_FROM_GOOGLE_SHEETS,
    @Json(name = "new from google slides")
    NEW_FROM_GOOGLE_SLIDES,
    @Json(name = "new from microsoft word")
    NEW_FROM_MICROSOFT_WORD,
    @Json(name = "new from microsoft excel")
    NEW_FROM_MICROSOFT_EXCEL,
    @Json(name = "new from microsoft powerpoint")
    NEW_FROM_MICROSOFT_POWERPOINT,
    /**
     * The JSON string holds a '>' and a hyphen that the constant name spells as THEN and
     * underscores; only the annotation text travels in JSON.
     */
    @Json(name = "quip zero-state > create new diagram")
    QUIP_ZERO_STATE_THEN_CREATE_NEW_DIAGRAM,
    @Json(name = "new from slack")
    NEW_FROM_SLACK,
    @Json(name = "import to selratec button")
    IMPORT_TO_SELRATEC_BUTTON,
    /**
     * The string's ' - ' separator has no counterpart in the constant name, so searches over
     * logged data must use the annotation text.
     */
    @Json(name = "new from template - container starting modal")
    NEW_FROM_TEMPLATE_CONTAINER_STARTING_MODAL,
    @Json(name = "imported from visio viewer")
    IMPORTED_FROM_VISIO_VIEWER,
    @Json(name = "new from gmail")
    NEW_FROM_GMAIL,
    @Json(name = "clicked create document from template picker")
    CLICKED_CREATE_DOCUMENT_FROM_TEMPLATE_PICKER,
    @Json(name = "selected template from template picker")
    SELECTED_TEMPLATE_FROM_TEMPLATE_PICKER,
    @Json(name = "copied and pasted document")
    COPIED_AND_PASTED_DOCUMENT,
    @Json(name = "clicked create and share")
    CLICKED_CREATE_AND_SHARE,
    @Json(name = "new from custom template")
    NEW_FROM_CUSTOM_TEMPLATE,
    @Json(name = "duplicated folder")
    DUPLICATED_FOLDER,
    @Json(name = "imported process diagram csv")
    IMPORTED_PROCESS_DIAGRAM_CSV,
    @Json(name = "clicked start blank from template category")
    CLICKED_START_BLANK_FROM_TEMPLATE_CATEGORY,
    @Json(name = "education assignment link")
    EDUCATION_ASSIGNMENT_LINK,
    @Json(name = "imported visio")
    IMPORTED_VISIO,
    @Json(name = "imported gliffy")
    IMPORTED_GLIFFY,
    @Json(name = "imported multiple process diagrams")
    IMPORTED_MULTIPLE_PROCESS_DIAGRAMS,
    @Json(name = "clicked new in templates tab")
    CLICKED_NEW_IN_TEMPLATES_TAB,
    @Json(name = "double-clicked tile in templates tab ")
    DOUBLE_CLICKED_TILE_IN_TEMPLATES_TAB,
    @Json(name = "clicked new from brand template in templates tab")
    CLICKED_NEW_FROM_BRAND_TEMPLATE_IN_TEMPLATES_TAB,
    @Json(name = "clicked use template in preview")
    CLICKED_USE_TEMPLATE_IN_PREVIEW,
    @Json(name = "imported indesign file")
    IMPORTED_INDESIGN_FILE,
    @Json(name = "clicked blank document button in home tab ")
    CLICKED_BLANK_DOCUMENT_BUTTON_IN_HOME_TAB,
    @Json(name = "clicked blank document button in dropdown")
    CLICKED_BLANK_DOCUMENT_BUTTON_IN_DROPDOWN,
    @Json(name = "clicked blank document button in context menu")
    CLICKED_BLANK_DOCUMENT_BUTTON_IN_CONTEXT_MENU,
    @Json(name = "clicked my first document")
    CLICKED_MY_FIRST_DOCUMENT,
}
