package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

/**
 * Class used to parse javascript messages indicating that WebGl is not available
 */
@JsonClass(generateAdapter = true)
public class WebGlMissing: EmbeddedEditorCommand() {
    /**
     * The empty companion object lets extensions be declared on the type.
     */
    public companion object
}
