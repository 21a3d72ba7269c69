/*
 * GoogleSsoResult outcome carrying an android.net.Uri for the email confirmation step.
 */
package com.selratec.android.clients.model.signin

import android.net.Uri

data class GoogleSsoNeedsEmailConfirmation(val uri: Uri) : GoogleSsoResult()
