/*
 * Ways a user can come to request a license; Moshi writes each one as its @Json string, not as the
 * constant name.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class RequestedLicenseMethod {
    @Json(name = "edit license required modal")
    EDIT_LICENSE_REQUIRED_MODAL,
    @Json(name = "commented on view only mobile")
    COMMENTED_ON_VIEW_ONLY_MOBILE,
    @Json(name = "created document on view only mobile")
    CREATED_DOCUMENT_ON_VIEW_ONLY_MOBILE,
}
