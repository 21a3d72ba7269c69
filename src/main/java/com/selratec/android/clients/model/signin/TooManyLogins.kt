package com.selratec.android.clients.model.signin

/**
 * Login failure after too many attempts; the server refuses logins for a while.
 */
object TooManyLogins : LoginFailure()
