/*
 * Keeps one Moshi, so each create call builds a new EmbeddedEditorMobileApi from a web view and
 * lifecycle owner.
 */
package com.selratec.embeddededitor

import android.webkit.WebView

import androidx.lifecycle.LifecycleOwner

import com.squareup.moshi.Moshi

class EmbeddedEditorMobileApiFactory (private val moshi: Moshi) {
    fun create(webView: WebView, lifecycleOwner: LifecycleOwner): EmbeddedEditorMobileApi {
        return EmbeddedEditorMobileApi(webView, lifecycleOwner, moshi)
    }
}
