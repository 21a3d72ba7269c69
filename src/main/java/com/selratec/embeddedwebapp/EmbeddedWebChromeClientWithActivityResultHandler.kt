/*
 * Connects WebView file-chooser requests to the AndroidX activity result API. onShowFileChooser
 * stores the WebView's callback and launches a GetContent or GetMultipleContents picker for any
 * MIME type. Both registered result handlers pass the chosen URIs through handleUris, which
 * delivers them once and then clears the stored callback. Only one pending callback is held at a
 * time. A missing picker activity, or a result with no callback waiting, is reported through the
 * actions interface.
 */
package com.selratec.embeddedwebapp

import android.content.ActivityNotFoundException
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import com.selratec.android.kotlinandroidmodel.LifecycleObserverWithMethods

class EmbeddedWebChromeClientWithActivityResultHandler(
    viewLifecycleOwner: LifecycleOwner,
    activityResultRegistry: ActivityResultRegistry,
    private val embeddedWebChromeClientActions: EmbeddedWebChromeClientActions
) : WebChromeClient(), LifecycleObserverWithMethods {
    private val getSingleFileLauncher: ActivityResultLauncher<String>
    private val getMultiFileLauncher: ActivityResultLauncher<String>

    /**
     * Both launchers are registered at construction against the lifecycle owner; AndroidX throws
     * if registration happens once the owner is already STARTED.
     */
    init {
        getSingleFileLauncher =
            activityResultRegistry.register("FileLauncherKey", viewLifecycleOwner, ActivityResultContracts.GetContent()) { result ->
                handleUris(result?.let { listOf(it) })
            }

        getMultiFileLauncher =
            activityResultRegistry.register("MultiFileLauncherKey", viewLifecycleOwner, ActivityResultContracts.GetMultipleContents()) { result ->
                handleUris(result)
            }
    }

    private var activeFileCallback: ValueCallback<Array<Uri>>? = null

    private fun handleUris(uris: List<Uri>?) {
        // If the pick was cancelled (null) and no callback is waiting, nothing happens. If a
        // callback is waiting, a null array tells the WebView the chooser was cancelled.
        if (activeFileCallback == null && uris != null) {
            // A result arrived with no callback waiting for it, which means the webview has been destroyed.
            embeddedWebChromeClientActions.fileChooserFailedDueToDestroyedWebView()
        } else {
            activeFileCallback?.onReceiveValue(uris?.toTypedArray())
            // activeFileCallback is one time use
            activeFileCallback = null
        }
    }

    override fun onShowFileChooser(
        view: WebView?,
        activeFileCallback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?
    ): Boolean {
        if (activeFileCallback == null || params == null) {
            return false
        }

        // Stored before launching so the result handler can find it when the picker returns.
        this.activeFileCallback = activeFileCallback

        try {
            when (params.mode) {
                FileChooserParams.MODE_OPEN_MULTIPLE -> {
                    getMultiFileLauncher.launch("*/*")
                }
                FileChooserParams.MODE_OPEN -> {
                    getSingleFileLauncher.launch("*/*")
                }
                else -> {
                    // Modes other than open and open-multiple, such as save, aren't handled; the
                    // callback is cleared and false tells the WebView this client won't invoke it.
                    this.activeFileCallback = null
                    return false
                }
            }
        } catch (exception: ActivityNotFoundException) {
            embeddedWebChromeClientActions.fileLauncherActivityNotFound()
            this.activeFileCallback = null
            return false
        }

        return true
    }
}
