/*
 * Login event carrying the LoginFailure from a failed sign-in.
 */
package com.selratec.signin

import com.selratec.android.clients.model.signin.LoginFailure

data class LoginError(val e: LoginFailure): LoginEvent()
