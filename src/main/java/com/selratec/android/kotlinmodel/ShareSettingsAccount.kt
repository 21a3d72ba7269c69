/*
 * Account nested in ShareSettings: id and created must be non-null; name and level may be null.
 */
package com.selratec.android.kotlinmodel

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ShareSettingsAccount(val name: String?,
                                val id: Long,
                                val created: DateTime,
                                val level: String?)
