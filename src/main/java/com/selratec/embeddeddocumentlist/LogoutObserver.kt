package com.selratec.embeddeddocumentlist

import androidx.lifecycle.Observer
import com.selratec.android.scalaandroidmodel.LiveEvent

// Handles the event once and logs out when it is true.
class EmbeddedDocumentListFragmentLogoutObserver<T>(
    private val event: LiveEvent<T>,
    private val fragment: EmbeddedDocumentListFragment
) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) {
            // Clearing first makes the event one-shot; the null it emits is skipped by the check
            // above.
            event.setValue(null)
            val it = value as Boolean
            if (it) {
                // A false value is consumed without logging out.
                fragment.logout()
            }
        }
    }
}
