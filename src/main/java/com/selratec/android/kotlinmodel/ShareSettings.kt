/*
 * Immutable sharing-settings model that Moshi reads and writes; uri and account may be null, while
 * every other property is non-null and must be present in parsed JSON.
 */
package com.selratec.android.kotlinmodel

import com.selratec.android.network.Resource
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use a generated adapter, shaped like
 * ShareSettingsAccountJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class ShareSettings(val uri: Resource<ShareSettings>?,
                         val allowPublish: Boolean,
                         val allowSharingLinks: Boolean,
                         val allowSocial: Boolean,
                         val restrictSharingOutsideWhitelist: RestrictSharingOutsideDomains,
                         val restrictSharingWhitelist: List<String>,
                         val updatedLinkSharing: Boolean,
                         val restrictSharingLinksToAccount: Boolean,
                         val account: ShareSettingsAccount?)
