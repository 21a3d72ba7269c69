/*
 * Shows a logout-or-retry dialog whose action recreates the activity once the view is resumed.
 */
package com.selratec.embeddeddocumentlist

import com.selratec.android.kotlinandroidmodel.safeLaunchWhenViewResumed

internal suspend fun EmbeddedDocumentListFragment.embeddedDocumentListFragmentWebViewCrashed() {
    showErrorDialogForLogoutOrRetry {
        safeLaunchWhenViewResumed {
            safelyRecreateActivity()
        }
    }
}
