/*
 * Drives the sign-in and sign-up screen. Public methods take user input or activity results and
 * call SignInRequestManager, GoogleSsoModel or EnvironmentManager, mostly inside viewModelScope
 * coroutines. Each outcome becomes a value on one of the LiveData or LiveEvent fields that the UI
 * observes. A typical path starts with checkAccountSSO, which uses the account's policy to choose
 * Google, Yahoo, URL OAuth, a domain redirect or the password fragment; loginWithPassword and
 * signUpWithPassword then read the same email field. Every success that yields a token ends in
 * finishLogin, which stores the token and emits openDocslist.
 */
package com.selratec.signin

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selratec.android.analytics.UnauthenticatedLucidAnalytics
import com.selratec.android.basekotlin.DomainRedirect
import com.selratec.android.basekotlin.Google
import com.selratec.android.basekotlin.Password
import com.selratec.android.basekotlin.UrlLogin
import com.selratec.android.basekotlin.Yahoo
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.basekotlin.extensions.warn
import com.selratec.android.clients.model.signin.GoogleSsoCancelled
import com.selratec.android.clients.model.signin.GoogleSsoFailed
import com.selratec.android.clients.model.signin.GoogleSsoNeedsEmailConfirmation
import com.selratec.android.clients.model.signin.GoogleSsoSuccess
import com.selratec.android.clients.model.signin.GoogleSsoUnauthorized
import com.selratec.android.clients.model.signin.GoogleSsoUnknown
import com.selratec.android.clients.model.signin.InvalidCredentials
import com.selratec.android.clients.model.signin.LoginNetworkError
import com.selratec.android.clients.model.signin.RequiresSso
import com.selratec.android.clients.model.signin.ResetPassword
import com.selratec.android.clients.model.signin.TooManyLogins
import com.selratec.android.clients.model.signin.UnknownLoginError
import com.selratec.android.clients.model.signin.UnknownLoginHttpError
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.InitialValueLiveData
import com.selratec.android.kotlinandroidmodel.TokenPreferences
import com.selratec.android.network.model.LucidToken
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.OfflineError
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager
import com.selratec.environment.LucidEnvironment
import com.selratec.googlesso.GoogleSsoActivityResult
import com.selratec.googlesso.GoogleSsoModel
import com.selratec.kotlincustomviews.SnackbarUtil

import java.net.URL

import kotlinx.coroutines.launch

/**
 * Keeps three pieces of mutable state: deviceWindowInfo for analytics, the email LiveData shared
 * by login, sign-up and the SSO retry, and the Google email the user confirmed for a repeated SSO
 * attempt.
 */
class SignInViewModel(
        internal val signInRequestManager: SignInRequestManager,
        private val environmentManager: EnvironmentManager,
        val snackbarUtil: SnackbarUtil,
        private val unauthenticatedLucidAnalytics: UnauthenticatedLucidAnalytics,
        private val tokenPreferences: TokenPreferences,
        private val loggedInTrackerFromToken: LoggedInTrackerFromToken,
        private val logger: Logger,
        private val googleSsoModel: GoogleSsoModel,
        private val developmentMode: DevelopmentMode
    ) : ViewModel() {

    /**
     * Null until setDeviceWindowInfo runs; while it is null, trackLoginPageView logs an error
     * instead of tracking.
     */
    private var deviceWindowInfo: DeviceWindowInfo? = null

    fun setDeviceWindowInfo(newDeviceWindowInfo: DeviceWindowInfo) {
        deviceWindowInfo = newDeviceWindowInfo
    }

    private val logTag by lazy { this.javaClass.simpleName }

    /**
     * Set true before network work starts and false once it finishes, so observers can show
     * progress.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Starts as an empty string; attemptLogin, signUpWithPassword and the DomainRedirect retry all
     * read the address from here, so the typed email must be written into it before those calls.
     */
    val email = InitialValueLiveData("")
    val forgotPassword = LiveEvent<Boolean>()
    val signInSucceeded = LiveEvent<Boolean>()
    val triggerUrlOAuth = LiveEvent<UrlOAuthEvent>()
    val signInWithGoogle = LiveEvent<Intent>()
    val openGoogleSsoEmailConfirmationFragment = LiveEvent<Uri>()
    val showSnackbar = LiveEvent<Int>()
    val openDocslist = LiveEvent<Boolean>()
    val openResetPasswordDialog = LiveEvent<Boolean>()
    val showErrorAlert = LiveEvent<ErrorAlertMessage>()
    val passwordLoginFragment = LiveEvent<Boolean>()
    val passwordSignUpFragment = LiveEvent<Boolean>()
    val openLoggedOutActivity = LiveEvent<Boolean>()

    /**
     * Null until confirmContinueWithGoogleEmail sets it; nothing here clears it, so every later
     * handleSignInResult call receives it.
     */
    private var confirmedContinueWithGoogleEmail: String? = null

    /**
     * Sets loading synchronously, so the UI sees it before the coroutine runs, and clears it only
     * after body has returned.
     */
    private fun runAsyncWithProgressDialog(body: suspend () -> Unit) {
        loading.value = true
        viewModelScope.launch {
            body()
            loading.value = false
        }
    }

    /**
     * Signs the Google SSO model out in a coroutine without touching loading, so no progress state
     * is shown.
     */
    fun cancelGoogleSignIn() {
        viewModelScope.launch {
            googleSsoModel.logout()
        }
    }

    fun handleGoogleSsoResult(activityResult: GoogleSsoActivityResult) {
        runAsyncWithProgressDialog {
            // Passes the confirmed email, if any, along with the activity result; success values
            // are sorted by type, while a failure of the call itself always yields the generic
            // login error snackbar and an error log.
            googleSsoModel.handleSignInResult(activityResult, confirmedContinueWithGoogleEmail).match(
                onSuccess = {
                    when(it) {
                        is GoogleSsoSuccess -> finishLogin(it.token)
                        is GoogleSsoNeedsEmailConfirmation -> openGoogleSsoEmailConfirmationFragment.value = it.uri
                        // A cancelled sign-in is ignored and the screen stays as it was.
                        GoogleSsoCancelled -> {}
                        GoogleSsoFailed -> {
                            showSnackbar.value = R.string.signin_google_sso_failed
                        }
                        is GoogleSsoUnknown -> {
                            // Only the unknown case logs its status, so the cause can be traced
                            // while the user sees the generic error.
                            logger.warn("An unexpected Google SSO error occurred: ${it.status}", null, logTag)
                            showSnackbar.value = R.string.signin_login_error
                        }
                        GoogleSsoUnauthorized -> {
                            showSnackbar.value = R.string.signin_google_sso_unauthorized
                        }
                    }
                },
                onFailure = {
                    showSnackbar.value = R.string.signin_login_error
                    logger.error("Unknown error logging in", null, logTag)
                }
            )
        }
    }

    /**
     * Reports a login page view only when deviceWindowInfo has been set; otherwise it only logs an
     * error.
     */
    fun trackLoginPageView() {
        deviceWindowInfo?.let {
            unauthenticatedLucidAnalytics.loginPageView(it)
        } ?: logger.error("Device window info not set", null, logTag)
    }

    fun finishLogin(token: LucidToken) {
        // Because this runs here too, each completed login also records a login page view when
        // window info is available.
        trackLoginPageView()
        // The token is stored before openDocslist fires, so anything that reacts to that event can
        // already read it.
        tokenPreferences.token = token
        loggedInTrackerFromToken.getLoggedInTracker(token).trackLoggedIn()

        openDocslist.value = true
    }

    /**
     * Remembers the email the user confirmed and restarts Google SSO, so the next
     * handleGoogleSsoResult hands that email to the model.
     */
    fun confirmContinueWithGoogleEmail(email: String) {
        confirmedContinueWithGoogleEmail = email
        startGoogleSso()
    }

    /**
     * Publishes whatever UrlOAuthEvent the request manager returns and forwards signUp unchanged;
     * loading is set again even when the caller already set it.
     */
    private fun startYahooOauth(signUp: Boolean) {
        runAsyncWithProgressDialog {
            triggerUrlOAuth.value = signInRequestManager.triggerYahoo(signUp)
        }
    }

    fun startMicrosoftOAuth(signUp: Boolean) {
        runAsyncWithProgressDialog {
            triggerUrlOAuth.value = signInRequestManager.triggerMicrosoft(signUp)
        }
    }

    /**
     * No loading bracket: the model builds the intent synchronously and it is handed to observers
     * of signInWithGoogle.
     */
    fun startGoogleSso() {
        signInWithGoogle.value = googleSsoModel.getSignInIntent()
    }

    /**
     * Maps every LoginEvent to one UI signal; successes go through finishLogin and each error type
     * picks a snackbar, an alert, a dialog or a new SSO route.
     */
    internal fun handleLoginResult(event: LoginEvent) {
        when(event) {
            is LoginSuccess -> finishLogin(event.token)
            is LoginError -> {
                when (event.e) {
                    is RequiresSso -> {
                        // A plain substring test picks the branch. For example, a URL containing
                        // googleFederatedLogin anywhere switches to native Google SSO, and any
                        // other URL is published as URL OAuth.
                        if (event.e.url.contains("googleFederatedLogin")) {
                            showSnackbar.value = R.string.signin_google_sso_required
                            startGoogleSso()
                        } else {
                            showSnackbar.value = R.string.singin_sso_required
                            triggerUrlOAuth.value = UrlOAuthSuccess(event.e.url)
                        }
                    }
                    ResetPassword -> openResetPasswordDialog.value = true
                    TooManyLogins -> showErrorAlert.value = ErrorAlertMessage(
                            R.string.signin_too_many_logins_title,
                            R.string.signin_too_many_logins_body)
                    InvalidCredentials -> {
                        showSnackbar.value = R.string.signin_bad_username_password
                        // This is the only place that publishes a signInSucceeded value.
                        signInSucceeded.value = false
                    }
                    LoginNetworkError -> {
                        showSnackbar.value = R.string.generic_connectivity_error
                    }
                    is UnknownLoginHttpError -> {
                        logger.warn("Unknown error: ${event.e.responseBody}", null, logTag)
                        showSnackbar.value = R.string.signin_login_error
                    }
                    is UnknownLoginError -> {
                        logger.warn("Unknown login error: ", event.e.error, logTag)
                        showSnackbar.value = R.string.signin_login_error
                    }
                }
            }
        }
    }

    /**
     * Takes the address from the email field rather than from an argument and routes the result
     * through handleLoginResult inside the loading bracket.
     */
    private fun attemptLogin(password: String) =
        runAsyncWithProgressDialog {
            handleLoginResult(signInRequestManager.login(email.value, password))
        }

    /**
     * Manages loading by hand instead of using runAsyncWithProgressDialog, because each policy
     * branch decides when to clear it.
     */
    fun checkAccountSSO(email: String) {
        loading.value = true
        viewModelScope.launch {
            when (val event = signInRequestManager.checkAccountSSOPolicy(email)) {
                is AccountSSO -> {
                    handleSsoPolicySuccess(event)
                }
                is AccountSSOError -> {
                    // Cleared here because no further request follows an error; offline errors get
                    // the connectivity message and all other errors get the generic one.
                    loading.value = false
                    when (event.e) {
                        is OfflineError -> showSnackbar.value = R.string.generic_connectivity_error
                        else -> showSnackbar.value = R.string.generic_error
                    }
                }
            }
        }
    }

    private fun handleSsoPolicySuccess(sso: AccountSSO) {
        when (sso.policy) {
            Google -> {
                loading.value = false
                startGoogleSso()
            }
            Yahoo -> {
                loading.value = false
                // startYahooOauth sets loading again for its own request and clears it when that
                // request returns.
                startYahooOauth(false)
            }
            is UrlLogin -> {
                loading.value = false
                triggerUrlOAuth.value = UrlOAuthSuccess(sso.policy.url)
            }
            is DomainRedirect -> {
                // The environment is switched before the policy check is repeated, and loading
                // stays true across the retry. The retry reads the email field, not the argument
                // passed to the first checkAccountSSO call.
                updateEnvironment(sso.policy.newBaseUrl)
                checkAccountSSO(email.value)
            }
            Password -> {
                loading.value = false
                passwordLoginFragment.value = true
            }
        }
    }

    /**
     * Builds a LucidEnvironment from the URL and makes it current; getForgotPasswordUrl later
     * reads from whichever environment is current.
     */
    private fun updateEnvironment(url: URL) {
        val environment = LucidEnvironment(url)
        environmentManager.updateEnvironment(environment)
    }

    /**
     * Handles the redirect URI from URL OAuth, logging its host at debug level.
     */
    fun handleOAuthResult(uri: Uri) {
        logger.debug("host: ${uri.host}", null, logTag)
        // Both query parameters are checked independently. An error value is reported as an
        // UnknownLoginError, which is logged and shown as the generic snackbar, and a tempToken on
        // the same URI is still exchanged.
        uri.getQueryParameter("error")?.let {
            handleLoginResult(LoginError(UnknownLoginError(Error(it))))
        }
        // For example, ?tempToken=abc sends abc to convertTempToken and passes the resulting
        // LoginEvent to handleLoginResult.
        uri.getQueryParameter("tempToken")?.let {
            runAsyncWithProgressDialog {
                handleLoginResult(signInRequestManager.convertTempToken(it))
            }
        }
    }

    fun openPasswordSignUpFragment() {
        passwordSignUpFragment.value = true
    }

    /**
     * Credentials that do not match go to attemptLogin, which takes the email from the email
     * field.
     */
    fun loginWithPassword(password: String) {
        if (isBackdoor(email.value, password)) {
            developmentMode.turnOnDevelopmentMode()
            openLoggedOutActivity.value = true
        } else {
            attemptLogin(password)
        }
    }

    // These credentials switch the app into development mode instead of logging in
    private fun isBackdoor(email: String, password: String) =
        email == "tester" && password == "tester"

    fun signUpWithPassword(password: String) {
         runAsyncWithProgressDialog {
             // Registration uses the email field plus the given password. Success finishes login
             // with the new token, SSO requirements redirect to URL OAuth or Google, and each
             // other outcome picks its own alert or the generic snackbar.
             when (val result = signInRequestManager.createUser(email.value, password)) {
                 is RegistrationSuccess -> finishLogin(result.token)
                 is RegistrationRequiresSso -> triggerUrlOAuth.value = UrlOAuthSuccess(result.url)
                 is RequiresUnknownSaml -> showErrorAlert.value = ErrorAlertMessage(
                         R.string.singin_sso_required,
                         R.string.singin_saml_login_failed)
                 is RequiresGoogleSso -> startGoogleSso()
                 is UnknownHttpRegistrationError -> showErrorAlert.value = ErrorAlertMessage(
                         R.string.registration_error_title,
                         R.string.registration_error_body)
                 is EmailVerificationRequired -> showErrorAlert.value = ErrorAlertMessage(
                         R.string.signin_email_confirmation_title,
                         R.string.signin_email_confirmation_body)
                 is RegistrationConflict -> showErrorAlert.value = ErrorAlertMessage(
                         R.string.registration_error_title,
                         R.string.registration_email_in_use)
                 is RegistrationInvalidInfo -> showErrorAlert.value = ErrorAlertMessage(
                         R.string.registration_invalid_info_title,
                         R.string.registration_invalid_info_body)
                 is NonHttpRegistrationError -> showSnackbar.value = R.string.signin_login_error
             }
         }
    }

    /**
     * Read on demand, so after a DomainRedirect it returns the URL of the newly set environment.
     */
    fun getForgotPasswordUrl(): String = environmentManager.environment.forgotPasswordUrl.toString()
}
