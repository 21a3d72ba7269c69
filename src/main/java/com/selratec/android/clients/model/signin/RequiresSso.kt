package com.selratec.android.clients.model.signin

/**
 * Login failure for an account that must sign in through the SSO page at [url].
 */
data class RequiresSso(val url: String) : LoginFailure()
