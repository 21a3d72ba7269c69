/*
 * Declares the suspending sign-in operations: token exchange, SSO policy lookup, password login,
 * Google sign-in, account creation and provider URL lookups. Each operation reports its outcome as
 * a PossibleResult.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.SsoPolicy
import com.selratec.android.clients.model.signin.GoogleSsoRequest
import com.selratec.android.clients.model.signin.LoginResult
import com.selratec.android.clients.model.signin.SuccessfulLoginInfo
import java.net.URL

interface SignInClientInterface {
    suspend fun convertTempToken(tempToken: String): PossibleResult<LoginResult>
    suspend fun getSsoPolicy(email: String): PossibleResult<SsoPolicy>
    /**
     * Password login yields a LoginResult. Google sign-in and createUser yield SuccessfulLoginInfo
     * instead.
     */
    suspend fun login(email: String, password: String): PossibleResult<LoginResult>
    suspend fun signInWithGoogle(request: GoogleSsoRequest): PossibleResult<SuccessfulLoginInfo>
    suspend fun createUser(email: String, password: String): PossibleResult<SuccessfulLoginInfo>
    suspend fun fetchYahooUrl(): PossibleResult<URL>
    suspend fun fetchMicrosoftUrl(): PossibleResult<URL>
}
