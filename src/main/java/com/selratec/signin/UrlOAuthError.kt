/*
 * A failed OAuth URL event holding the error and a sign-up flag.
 */
package com.selratec.signin

import com.selratec.android.sharedmodel.lucidresult.LucidError

data class UrlOAuthError(val e: LucidError, val signUp: Boolean) : UrlOAuthEvent()
