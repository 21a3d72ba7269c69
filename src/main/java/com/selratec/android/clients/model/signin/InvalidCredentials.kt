/*
 * Data-free LoginFailure, and so LoginResult, outcome held as one object.
 */
package com.selratec.android.clients.model.signin

object InvalidCredentials : LoginFailure()
