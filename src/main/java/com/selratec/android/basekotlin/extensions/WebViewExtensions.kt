/*
 * Detaches the WebView from any parent ViewGroup, then destroys it.
 */
package com.selratec.android.basekotlin.extensions

import android.view.ViewGroup
import android.webkit.WebView

fun WebView.completelyDestroyToNeverBeCalledOnAgain() {
    ((this.parent as? ViewGroup)?.removeView(this))
    this.destroy()
}
