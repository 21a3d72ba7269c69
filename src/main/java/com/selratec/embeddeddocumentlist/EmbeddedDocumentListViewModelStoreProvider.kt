package com.selratec.embeddeddocumentlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the hosting activity's ViewModelStore so view models are shared with the activity.
class EmbeddedDocumentListViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so call only
     * while attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
