/*
 * Event carrying the error from an account SSO lookup.
 */
package com.selratec.signin

import com.selratec.android.sharedmodel.lucidresult.LucidError

data class AccountSSOError(val e: LucidError) : AccountSSOEvent()
