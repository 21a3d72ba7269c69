/*
 * Error result carrying a policyUrl string; it is one case of the sealed
 * GoogleSsoServerErrorResult.
 */
package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DomainPolicyRestriction(@Json(name = "policyUrl") val policyUrl: String) : GoogleSsoServerErrorResult() {
    companion object
}
