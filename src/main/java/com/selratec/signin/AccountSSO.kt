/*
 * Event carrying the SSO policy found for an account.
 */
package com.selratec.signin

import com.selratec.android.basekotlin.SsoPolicy

data class AccountSSO(val policy: SsoPolicy) : AccountSSOEvent()
