/*
 * Lists the ways a document share can begin. Moshi writes each constant as the lowercase phrase in
 * its @Json name, not as the constant's own name. SharedFolderInitiatedEvent also uses this enum
 * for its method, so changing a @Json value changes the string sent by both events.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class SharedDocumentInitiatedMethod {
    @Json(name="advanced share dialog")
    ADVANCED_SHARE_DIALOG,

    @Json(name="docslist share dialog")
    DOCSLIST_SHARE_DIALOG,

    @Json(name="simple share dialog")
    SIMPLE_SHARE_DIALOG,

    @Json(name="created document in shared folder")
    CREATED_DOCUMENT_IN_SHARED_FOLDER,

    @Json(name="quip account linking")
    QUIP_ACCOUNT_LINKING,

    @Json(name="managed document permissions")
    MANAGED_DOCUMENT_PERMISSIONS,

    @Json(name="mobile share dialog")
    MOBILE_SHARE_DIALOG,

    @Json(name="brand template dialog")
    BRAND_TEMPLATE_DIALOG,

    @Json(name="docslist advanced share dialog")
    DOCSLIST_ADVANCED_SHARE_DIALOG,

    @Json(name="docslist simple share dialog")
    DOCSLIST_SIMPLE_SHARE_DIALOG,
}
