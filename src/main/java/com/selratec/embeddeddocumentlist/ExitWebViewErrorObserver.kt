/*
 * Turns a one-shot web view exit error into a growl, shown through the mobile API in a coroutine
 * tied to the fragment's view lifecycle.
 */
package com.selratec.embeddeddocumentlist

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.doclist.ExitWebViewError
import kotlinx.coroutines.launch

// Handles the event once and shows the growl matching the web view error.
class EmbeddedDocumentListFragmentExitWebViewErrorObserver<T>(
    private val event: LiveEvent<T>,
    private val fragment: EmbeddedDocumentListFragment,
    private val mobileApi: EmbeddedDocumentListMobileApi
) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) {
            // Resetting to null fires this observer again with null, which the guard above
            // ignores, so each error shows once.
            event.setValue(null)
            val exitEditorError = value as ExitWebViewError
            // Runs in the view lifecycle scope, so the work is cancelled once the fragment's view
            // is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                when (exitEditorError) {
                    // Load and settings failures use plain growls, crashes and missing WebGL use
                    // product-based ones, and any other error shows nothing.
                    ExitWebViewError.WebViewFailedToLoad -> mobileApi.displayGrowl(Growl.CouldNotOpenDocument)
                    ExitWebViewError.WebViewCrashed -> mobileApi.displayProductBasedGrowl(ProductBasedGrowl.EditorCrashed)
                    ExitWebViewError.WebGlMissing -> mobileApi.displayProductBasedGrowl(ProductBasedGrowl.WebGlMissing)
                    ExitWebViewError.CouldNotOpenUserSettings -> mobileApi.displayGrowl(Growl.CouldNotOpenUserSettings)
                    else -> {
                    }
                }
            }
        }
    }
}
