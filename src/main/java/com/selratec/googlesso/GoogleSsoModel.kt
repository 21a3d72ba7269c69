/*
 * Turns the result of the Google sign-in activity into a GoogleSsoResult. An ID token is sent to
 * the sign-in client, and the server's reply or error body is mapped to success, unauthorized,
 * cancelled, email confirmation or unknown. A Google failure status is mapped directly from its
 * status code. Once an outcome is known, the Google session is signed out through the wrapper
 * unless the outcome is a pending email confirmation.
 */
package com.selratec.googlesso

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.mapFailure
import com.selratec.android.basekotlin.extensions.debug
import com.selratec.android.basekotlin.extensions.safeFromJson
import com.selratec.android.basekotlin.extensions.warn
import com.selratec.android.clients.SignInClientInterface
import com.selratec.android.clients.model.signin.GoogleSsoCancelled
import com.selratec.android.clients.model.signin.GoogleSsoFailed
import com.selratec.android.clients.model.signin.GoogleSsoNeedsEmailConfirmation
import com.selratec.android.clients.model.signin.GoogleSsoRequest
import com.selratec.android.clients.model.signin.GoogleSsoResult
import com.selratec.android.clients.model.signin.GoogleSsoSuccess
import com.selratec.android.clients.model.signin.GoogleSsoUnauthorized
import com.selratec.android.clients.model.signin.GoogleSsoUnknown
import com.selratec.android.databasemodel.moshi.DomainPolicyRestriction
import com.selratec.android.databasemodel.moshi.GoogleSsoServerErrorResult
import com.selratec.android.databasemodel.moshi.NeedsExistingEmailConfirmation
import com.selratec.android.databasemodel.moshi.UserCancelled
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.ShortAuthStore
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi

/**
 * The wrapper handles the Google client side and signInClient handles the server exchange;
 * shortAuthStore is only handed on to LucidToken.apply when a token is built.
 */
class GoogleSsoModel(private val signInClient : SignInClientInterface,
                        private val googleSsoWrapper: GoogleSsoWrapper,
                        private val shortAuthStore: ShortAuthStore,
                        private val moshi: Moshi,
                        private val logger: Logger) : GoogleSsoLogout {

    /**
     * Computed on first use and then reused as the tag for every log call here.
     */
    private val logTag by lazy { this::class.java.simpleName }

    fun getSignInIntent(): Intent = googleSsoWrapper.getSignInIntent()

    override suspend fun logout() {
        googleSsoWrapper.logout()
    }

    /**
     * Works in two phases: map the activity result, then sign out. It returns Failure only when
     * the server call fails with something that is not an HttpError, or with an HttpError whose
     * status is not unauthorized, bad request or conflict.
     */
    suspend fun handleSignInResult(signInResult: GoogleSsoActivityResult, acknowledgedPasswordEmail: String?): PossibleResult<GoogleSsoResult> {

        val googleSsoResult = when(signInResult) {
            is GoogleSsoIdToken -> {
                val idToken = signInResult.idToken
                // A missing token yields GoogleSsoFailed without contacting the server, and the
                // sign-out step below still runs.
                if(idToken == null) {
                    logger.error("token was null in GoogleSso", null, logTag)
                    Success<GoogleSsoResult>(GoogleSsoFailed)
                } else {
                    // The acknowledged email may be null and is passed through as is.
                    val googleSsoRequest = GoogleSsoRequest(idToken, acknowledgedPasswordEmail, "chart")

                    // map transforms only the success side, wrapping the returned token and user
                    // in a LucidToken.
                    signInClient.signInWithGoogle(googleSsoRequest)
                            .map { tokenAndUser ->
                                val token = LucidToken.apply(tokenAndUser.token, tokenAndUser.user, shortAuthStore)
                                GoogleSsoSuccess(token)
                            }.mapFailure { httpError ->
                                if (httpError is HttpError) {
                                    // Unauthorized becomes a Success holding
                                    // GoogleSsoUnauthorized, so callers receive it as an outcome
                                    // rather than an error.
                                    if (httpError.status() == Http.Unauthorized()) {
                                        Success<GoogleSsoResult>(GoogleSsoUnauthorized)
                                    } else if (httpError.status() == Http.BadRequest()
                                            || httpError.status() == Http.Conflict()) {
                                        // These statuses carry a JSON body, and
                                        // handleErrorJsonCase always gives back a result, so this
                                        // branch is a Success even when the body cannot be parsed.
                                        Success<GoogleSsoResult>(handleErrorJsonCase(httpError))
                                    } else {
                                        Failure<GoogleSsoResult>(httpError)
                                    }
                                } else {
                                    Failure<GoogleSsoResult>(httpError)
                                }
                            }
                }
            }
            is GoogleSsoFailureStatus -> {
                logger.debug("handleSignInResult: ${signInResult.status}", tag=logTag)
                // Google's sign-in failed and cancelled codes map to their own outcomes, and any
                // other code is kept inside GoogleSsoUnknown.
                when(signInResult.status.statusCode) {
                    GoogleSignInStatusCodes.SIGN_IN_FAILED -> Success<GoogleSsoResult>(GoogleSsoFailed)
                    GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> Success<GoogleSsoResult>(GoogleSsoCancelled)
                    // The ERROR status is mapped to cancelled with a warning instead of
                    // GoogleSsoUnknown.
                    CommonStatusCodes.ERROR -> {
                        logger.warn("Error status code. Treating Google SSO as cancelled", null, logTag)
                        Success<GoogleSsoResult>(GoogleSsoCancelled)
                    }
                    else -> Success<GoogleSsoResult>(GoogleSsoUnknown(signInResult.status))
                }
            }
        }

        // Failures are signed out as well, so no error path leaves the Google client signed in.
        when(googleSsoResult) {
            is Success -> {
                // Only this outcome leaves the Google session in place for a later call that
                // passes the acknowledged email.
                if(googleSsoResult.result is GoogleSsoNeedsEmailConfirmation) {
                    // don't logout in the needs email confirmation case
                } else {
                    logout()
                }
            }
            else -> {
                logout()
            }

        }

        return googleSsoResult
    }

    /**
     * Parses the error body as GoogleSsoServerErrorResult. The when has no else branch, so a new
     * subtype needs a branch here before this compiles.
     */
    private fun handleErrorJsonCase(httpErr: HttpError): GoogleSsoResult {
        val adapter = moshi.adapter(GoogleSsoServerErrorResult::class.java)

        val result = adapter.safeFromJson(httpErr.body()).map { serverSsoErr ->
            when(serverSsoErr) {
                is DomainPolicyRestriction -> {
                    GoogleSsoUnknown(Status.RESULT_SUCCESS)
                }
                is UserCancelled -> GoogleSsoCancelled
                is NeedsExistingEmailConfirmation -> GoogleSsoNeedsEmailConfirmation(serverSsoErr.warningPageUrl)
            }
        }

        // A body that fails to parse is logged and yields the same GoogleSsoUnknown value as a
        // domain policy restriction.
        return when(result) {
            is Success -> result.result
            is Failure -> {
                logger.warn("Unable to parse GoogleSsoServerError", result.err, logTag)
                GoogleSsoUnknown(Status.RESULT_SUCCESS)
            }
        }
    }

    companion object
}
