/*
 * Sealed LoginResult branch so that callers can match all failures together.
 */
package com.selratec.android.clients.model.signin

sealed class LoginFailure : LoginResult()
