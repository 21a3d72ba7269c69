/*
 * A function object that reloads the fragment's page, deferring the reload until the fragment's
 * view is resumed.
 */
package com.selratec.embeddeddocumentlist

import com.selratec.android.kotlinandroidmodel.safeLaunchWhenViewResumed

internal class EmbeddedDocumentListFragmentWebViewFailedToLoad(
    private val fragment: EmbeddedDocumentListFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.safeLaunchWhenViewResumed {
            fragment.loadPage()
        }
    }
}
