package com.selratec.android.clients.model.signin

/**
 * Login failure for an account whose password must be reset before it can log in.
 */
object ResetPassword : LoginFailure()
