/*
 * Callbacks the confirm page uses to drive its hosting screen.
 */
package com.selratec.signin

import android.net.Uri

interface ConfirmAddLoginMethodWebViewActions {
    fun continueSignInWithEmail(email: String)

    fun backToLogin()

    fun openUri(uri: Uri)
}
