package com.selratec.android.databasemodel.moshi.javascriptmessages

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class used to notify native of start auth flow sent from javascript.
 *
 * @param authPath The path that indicates what auth service to use
 * @param refId The request id
 */
@JsonClass(generateAdapter = true)
public data class StartAuthFlow(
  @Json(name = "authPath")
  val authPath: Uri,
  @Json(name = "refId")
  val refId: Int
) : EmbeddedEditorCommand() {
    /**
     * The empty companion object lets extensions be declared on the type.
     */
    public companion object
}
