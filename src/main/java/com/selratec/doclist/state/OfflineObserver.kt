package com.selratec.doclist.state

import androidx.lifecycle.Observer
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import scala.Enumeration

/**
 * Listener class for user's offline enablement setting
 * When offline mode is not enabled, this cancels offline work and deletes all downloaded document state on the device
 */
internal class OfflineObserver<T>(private val store: DocumentStateInfoStore) : Observer<Enumeration.Value> {
    /**
     * The emitted value is ignored; the current setting is read from store.offlineEnabled on every
     * change.
     */
    override fun onChanged(value: Enumeration.Value?) {
        if (!store.offlineEnabled.isEnabled()) {
            // Cancels running offline work before deletion starts, so jobs in progress do not
            // write state that is about to be removed.
            store.offlineScope.coroutineContext.cancelChildren()
            store.applicationScope.launch {
                store.docStateInfoLocked.lockAll {
                    store.deleteAllDocumentStateInfo()
                }
            }
        }
    }
}
