/*
 * Sealed root of login outcomes; LoginResultSuccess and LoginFailure extend it.
 */
package com.selratec.android.clients.model.signin

sealed class LoginResult
