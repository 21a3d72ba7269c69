/*
 * Gives callers an EditorWebViewClient bound to a chosen request interceptor.
 */
package com.selratec.android.editorloaded

interface EditorWebViewClientFactory {
    fun create(requestInterceptor: EditorRequestInterceptor): EditorWebViewClient
}
