/*
 * Error kinds passed to DocumentListCommunication.showErrorAfterDelay.
 */
package com.selratec.doclist

enum class ExitWebViewError {
    WebViewCrashed,
    WebGlMissing,
    WebViewFailedToLoad,
    CouldNotOpenUserSettings
}
