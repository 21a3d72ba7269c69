/*
 * Two login methods, serialized by Moshi as the strings Google and Apple.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json

enum class CustomMobileLoginMethod {
  @Json(name = "Google")
  Google,
  @Json(name = "Apple")
  Apple
}
