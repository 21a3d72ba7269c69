/*
 * Carries one-time error and logout events through LiveEvent fields: errors are set after a delay
 * by a coroutine in the given scope, and logout is set at once.
 */
package com.selratec.doclist

import com.selratec.android.scalaandroidmodel.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DocumentListCommunication(
    private val applicationScope: CoroutineScope
) {

    val errorMessageError = LiveEvent<ExitWebViewError>()

    fun showErrorAfterDelay(exitWebViewError: ExitWebViewError, delayMillis: Long = 500L) {
        // Main.immediate sets the value on the main thread; the default delay is 500 ms.
        applicationScope.launch(Dispatchers.Main.immediate) {
            delay(delayMillis)
            errorMessageError.value = exitWebViewError
        }
    }

    val shouldLogout = LiveEvent<Boolean>()

    fun triggerLogout() {
        shouldLogout.value = true
    }
}
