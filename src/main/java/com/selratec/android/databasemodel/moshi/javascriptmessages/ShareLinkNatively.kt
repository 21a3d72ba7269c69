package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

/**
 * Class used to parse ShareLinkNatively commands sent from javascript to native.
 *
 * @param shareLink The URL to the web page to share
 * @param downloadTitle The title for the document
 */
@JsonClass(generateAdapter = true)
public data class ShareLinkNatively(
  @Json(name = "shareLink")
  val shareLink: URL,
  @Json(name = "downloadTitle")
  val downloadTitle: String
) : EmbeddedEditorCommand() {
    /**
     * The empty companion object lets extensions be declared on the type.
     */
    public companion object
}
