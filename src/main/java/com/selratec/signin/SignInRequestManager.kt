/*
 * Turns sign-in client calls into events for the UI. Each public suspend method calls one
 * SignInClientInterface method and folds its PossibleResult, success or error, into a single event
 * or result type, so callers never handle a raw failure. Provider-button logins share
 * triggerButtonLogin, and password login and temp-token conversion share loginResultToLoginEvent.
 * Successful logins and registrations build a LucidToken with the shared ShortAuthStore.
 * Registration failures are sorted by HTTP status and, on Forbidden, by a JSON body parsed with
 * the injected Moshi.
 */
package com.selratec.signin

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.SignUpForbiddenBody
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.safeFromJson
import com.selratec.android.clients.SignInClientInterface
import com.selratec.android.clients.model.signin.LoginFailure
import com.selratec.android.clients.model.signin.LoginNetworkError
import com.selratec.android.clients.model.signin.LoginResult
import com.selratec.android.clients.model.signin.LoginResultSuccess
import com.selratec.android.clients.model.signin.SuccessfulLoginInfo
import com.selratec.android.clients.model.signin.UnknownLoginError
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.ShortAuthStore
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.OfflineError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi
import java.net.URL

class SignInRequestManager(
    private val signInClient: SignInClientInterface,
    private val shortAuthStore: ShortAuthStore,
    private val moshi: Moshi,
    private val logger: Logger
) {
    private val logTag = "SignInRequestManager"

    /**
     * The signUp flag is not sent to the client; it only reaches the event when fetching the
     * provider URL fails, and the same holds for triggerMicrosoft.
     */
    suspend fun triggerYahoo(signUp: Boolean): UrlOAuthEvent {
        val yahooUrlResult = signInClient.fetchYahooUrl()
        return triggerButtonLogin(signUp, yahooUrlResult)
    }

    suspend fun triggerMicrosoft(signUp: Boolean): UrlOAuthEvent {
        val microsoftUrlResult = signInClient.fetchMicrosoftUrl()
        return triggerButtonLogin(signUp, microsoftUrlResult)
    }

    /**
     * Shared by the Yahoo and Microsoft buttons. Success carries the provider URL as a string;
     * failure keeps signUp so the error event can record which flow it came from.
     */
    private fun triggerButtonLogin(signUp: Boolean, urlResult: PossibleResult<URL>): UrlOAuthEvent {
        // The when re-wraps the URL result as a PossibleResult of UrlOAuthSuccess, so unwrap can
        // fold both branches into one UrlOAuthEvent.
        val urlOAuthEvent : UrlOAuthEvent =
                when (urlResult) {
                    is Success -> {
                        Success(UrlOAuthSuccess(urlResult.result.toString()))
                    }
                    is Failure -> Failure(urlResult.err)
                }.unwrap(
                        onSuccess = { it },
                        onFailure = { UrlOAuthError(it, signUp) }
                )

        return urlOAuthEvent
    }

    suspend fun login(username: String, password: String): LoginEvent {
        return loginResultToLoginEvent(signInClient.login(username, password))
    }

    /**
     * Used by both login and convertTempToken, and handles two layers of failure. A response that
     * arrived but is a LoginFailure becomes a LoginError carrying that failure. A transport-level
     * error becomes a LoginError with LoginNetworkError when offline, or with UnknownLoginError
     * wrapping the error otherwise.
     */
    private fun loginResultToLoginEvent(loginResultResponse: PossibleResult<LoginResult>): LoginEvent {
        val loginEvent : LoginEvent = loginResultResponse
                .andThen{ response ->
                    val result = when(response) {
                        is LoginResultSuccess -> {
                            // The token is built from the raw token string and user URL together
                            // with shortAuthStore; LoginSuccess carries that token.
                            val token = LucidToken.apply(response.rawToken, response.userUrl, shortAuthStore)
                            LoginSuccess(token)
                        }
                        is LoginFailure -> LoginError(response)
                    }
                    Success(result)
                }.unwrap(
                    onSuccess = { it },
                    onFailure = {
                        when(it) {
                            is OfflineError -> LoginError(LoginNetworkError)
                            else -> LoginError(UnknownLoginError(it))
                        }
                    }
                )

        return loginEvent
    }

    /**
     * Any error from the policy lookup becomes AccountSSOError; unlike login, no offline case is
     * singled out.
     */
    suspend fun checkAccountSSOPolicy(username: String): AccountSSOEvent {
        return signInClient.getSsoPolicy(username)
                .andThen { result ->
                    Success(AccountSSO(result))
                }
                .unwrap(
                        onSuccess = { it },
                        onFailure = { AccountSSOError(it) }
                )
    }

    suspend fun convertTempToken(tempToken: String): LoginEvent {
        return loginResultToLoginEvent(signInClient.convertTempToken(tempToken))
    }

    suspend fun createUser(email: String, password: String): RegistrationResult {
        val result = signInClient.createUser(email, password)
                .andThen {
                    // Same token construction as in login, but from the created user's token and
                    // user fields.
                    val token = LucidToken.apply(it.token, it.user, shortAuthStore)
                    Success(RegistrationSuccess(token))
                }
                .unwrap(
                        onSuccess = { it },
                        onFailure = { handleCreateUserErrors(it)}
                )

        return result
    }

    /**
     * Logs every registration failure first, then maps it. Non-HTTP errors give
     * NonHttpRegistrationError, Conflict gives RegistrationConflict, and Forbidden is decoded from
     * the body. Every other HTTP status gives RegistrationInvalidInfo.
     */
    private fun handleCreateUserErrors(e: LucidError): RegistrationResult {
        logger.error("Error registering new user", null, logTag)
        return when(e) {
            is HttpError -> {
                if (e.status() == Http.Forbidden()) {
                    // safeFromJson yields a PossibleResult, so a body that fails to parse ends in
                    // UnknownHttpRegistrationError through the onFailure branch. Policy types
                    // other than email, redirect, saml and google also give
                    // UnknownHttpRegistrationError.
                    moshi.adapter(SignUpForbiddenBody::class.java)
                            .safeFromJson(e.body())
                            .andThen { body ->
                                Success(
                                        when (body.policy.type) {
                                            "email" -> EmailVerificationRequired
                                            "redirect", "saml" -> {
                                                val uri = body.policy.uri

                                                // A non-null uri wins for both redirect and saml.
                                                // Without one, saml gives RequiresUnknownSaml, while
                                                // redirect falls to UnknownHttpRegistrationError;
                                                // for example, type "redirect" with a null uri lands
                                                // in the else branch.
                                                when {
                                                    uri != null -> RegistrationRequiresSso(uri)
                                                    body.policy.type == "saml" -> RequiresUnknownSaml
                                                    else -> UnknownHttpRegistrationError
                                                }
                                            }
                                            "google" -> RequiresGoogleSso
                                            else -> UnknownHttpRegistrationError
                                        }
                                )
                            }
                            .unwrap(
                                    onSuccess = { it },
                                    onFailure = { UnknownHttpRegistrationError }
                            )
                } else if (e.status() == Http.Conflict()) {
                    RegistrationConflict
                } else {
                    RegistrationInvalidInfo
                }
            }
            else -> NonHttpRegistrationError
        }
    }
}
