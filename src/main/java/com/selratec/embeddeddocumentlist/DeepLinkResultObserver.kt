/*
 * Observes a one-shot event carrying a deep link result and passes it, with the mobile API, to the
 * fragment's handler.
 */
package com.selratec.embeddeddocumentlist

import androidx.lifecycle.Observer
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.deeplinks.DeepLinkInfo

// Handles the event once and forwards the deep link result to the fragment.
class EmbeddedDocumentListFragmentDeepLinkResultObserver<T>(
    private val event: LiveEvent<T>,
    private val fragment: EmbeddedDocumentListFragment,
    private val mobileApi: EmbeddedDocumentListMobileApi
) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) {
            // Resetting to null fires this observer again with null, which the guard skips, so
            // each result is handled once.
            event.setValue(null)
            val it = value as PossibleResult<out DeepLinkInfo>
            fragment.handleDeepLinkResult(it, mobileApi)
        }
    }
}
