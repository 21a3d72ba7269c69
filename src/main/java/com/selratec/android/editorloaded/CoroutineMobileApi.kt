package com.selratec.android.editorloaded

import com.selratec.android.kotlinandroidmodel.Dp
import com.selratec.android.uimodel.editor.UrlToLoad

import io.circe.Json

/**
 * Suspending calls into the page's MobileAPI object; each method sends one script to the editor,
 * and only getObjectCount yields a value back to the caller.
 */
interface CoroutineMobileApi {
    /**
     * Specifies the size of the canvas.
     *
     * @param width the width of the canvas
     * @param height the height of the canvas
     */
    suspend fun setCanvasSize(width: Dp, height: Dp)

    /**
     * Sends the current capabilities to MobileAPI, including localStorage for offline.
     */
    suspend fun setCapabilities()

    /**
     * Load a viewer document into the editor.
     *
     * @param document the viewer document object
     * @param pageIdAndPermissions the pageId and permissions
     */
    suspend fun loadDocument(document: Json, pageIdAndPermissions: Json)

    /**
     * Sends a local URL for a pre-cached image to load.
     *
     * @param load the url and request ID to load
     */
    suspend fun sendPreCachedUrl(load: UrlToLoad)

    /**
     * get the object count
     */
    suspend fun getObjectCount(): Int?
}
