package com.selratec.android.databasemodel.moshi.javascriptmessages

import com.squareup.moshi.JsonClass

/**
 * Class used to notify native that the user has clicked the toggle
 * debug console button
 */
@JsonClass(generateAdapter = true)
public class ToggleDebugConsole : EmbeddedEditorCommand() {
    /**
     * The empty companion object lets extensions be declared on the type.
     */
    public companion object
}
