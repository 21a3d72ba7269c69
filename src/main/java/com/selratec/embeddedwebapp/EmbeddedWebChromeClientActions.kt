/*
 * Callbacks the file chooser uses to report picker failures to its host.
 */
package com.selratec.embeddedwebapp

interface EmbeddedWebChromeClientActions {
    fun fileLauncherActivityNotFound()

    fun fileChooserFailedDueToDestroyedWebView()
}
