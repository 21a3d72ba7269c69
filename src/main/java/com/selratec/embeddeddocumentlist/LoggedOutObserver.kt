/*
 * Reacts to a one-shot true flag by finishing the current activity and starting the class the view
 * model names as the logged-out screen.
 */
package com.selratec.embeddeddocumentlist

import android.content.Intent
import androidx.lifecycle.Observer
import com.selratec.android.scalaandroidmodel.LiveEvent

// Handles the event once, then replaces the activity with the logged-out screen.
class EmbeddedDocumentListFragmentLoggedOutObserver<T>(
    private val event: LiveEvent<T>,
    private val fragment: EmbeddedDocumentListFragment
) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) {
            event.setValue(null)
            val it = value as Boolean
            if (it) {
                val activity = fragment.activity
                // A detached fragment has no activity, so nothing is finished or started.
                if (activity != null) {
                    activity.finish()
                    fragment.startActivity(Intent(activity, fragment.embeddedDocumentListViewModel.getLoggedOutActivityClass()))
                }
            }
        }
    }
}
