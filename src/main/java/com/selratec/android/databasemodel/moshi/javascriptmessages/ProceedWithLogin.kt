/*
 * Wraps the required login details under a single "data" key as an auth-app message.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ProceedWithLogin(@Json(name="data") val data: ProceedWithLoginData) : AuthAppMessage() {
    public companion object
}
