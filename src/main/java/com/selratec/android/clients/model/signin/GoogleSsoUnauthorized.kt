package com.selratec.android.clients.model.signin

/**
 * User is not allowed to sign in via Google.
 */
object GoogleSsoUnauthorized : GoogleSsoResult()
