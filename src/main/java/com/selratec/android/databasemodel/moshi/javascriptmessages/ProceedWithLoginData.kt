/*
 * Pairs a login method with an email address, and both are required when read from JSON.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ProceedWithLoginData(@Json(name="loginMethod") val loginMethod: CustomMobileLoginMethod, @Json(name="email") val email: String)
