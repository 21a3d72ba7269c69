/*
 * A LoginFailure subtype carrying a response body as a String.
 */
package com.selratec.android.clients.model.signin

data class UnknownLoginHttpError(
    val responseBody: String
) : LoginFailure()
