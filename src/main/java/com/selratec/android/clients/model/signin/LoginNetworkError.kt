/*
 * Data-free LoginFailure outcome, separate from InvalidCredentials, as one object.
 */
package com.selratec.android.clients.model.signin

object LoginNetworkError : LoginFailure()
