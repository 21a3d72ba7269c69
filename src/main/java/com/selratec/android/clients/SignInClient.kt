/*
 * Runs the app's sign-in requests. Most calls first load the bootstrap resource, which supplies
 * the endpoint resources, and then send a GET or POST through the shared get/post helpers with
 * Moshi adapters, the logger, logTag and lucidApi. Every step returns a PossibleResult, and any
 * Failure stops the chain and is returned as it is. Login turns HTTP errors into LoginFailure
 * values wrapped in Success. The SSO policy and temp-token calls resolve bare paths against the
 * current environment.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.MoshiGetter
import com.selratec.android.basekotlin.MoshiHttpWritable
import com.selratec.android.basekotlin.MoshiPoster
import com.selratec.android.basekotlin.NewUser
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.SsoPolicy
import com.selratec.android.basekotlin.SsoPolicyBody
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.UrlLogin
import com.selratec.android.basekotlin.extensions.safeFromJson
import com.selratec.android.clients.model.SetupUserPoster
import com.selratec.android.clients.model.signin.AuthTokenResult
import com.selratec.android.clients.model.signin.ForceSsoBody
import com.selratec.android.clients.model.signin.GoogleLoggedInPoster
import com.selratec.android.clients.model.signin.GoogleSsoRequest
import com.selratec.android.clients.model.signin.InvalidCredentials
import com.selratec.android.clients.model.signin.LoginFailure
import com.selratec.android.clients.model.signin.LoginResult
import com.selratec.android.clients.model.signin.LoginResultSuccess
import com.selratec.android.clients.model.signin.LoginWithPassword
import com.selratec.android.clients.model.signin.RequiresSso
import com.selratec.android.clients.model.signin.ResetPassword
import com.selratec.android.clients.model.signin.SuccessfulLoginInfo
import com.selratec.android.clients.model.signin.TempToken
import com.selratec.android.clients.model.signin.TooManyLogins
import com.selratec.android.clients.model.signin.UnknownLoginErrorBody
import com.selratec.android.clients.model.signin.UnknownLoginHttpError
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Bootstrap
import com.selratec.android.network.model.UserBootstrap
import com.selratec.android.resourcelivedata.networklivedata.KotlinBootstrapResource
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpWritable
import com.selratec.android.sharedmodel.rest.Poster
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager
import com.selratec.environment.URLUtil
import com.squareup.moshi.Moshi

import java.net.URL

import scala.Tuple2

/**
 * Poster that writes LoginWithPassword and reads SuccessfulLoginInfo; login builds it with
 * Http.ok() as its status argument.
 */
private typealias LoginPoster = MoshiPoster<LoginWithPassword, SuccessfulLoginInfo>
private typealias LoginGetter = MoshiGetter<SsoPolicyBody>

class SignInClient(
        private val bootstrap: KotlinBootstrapResource,
        private val environmentManager: EnvironmentManager,
        private val moshi: Moshi,
        private val logger: Logger,
        private val lucidApi: LucidApi
) : SignInClientInterface {

    // Computed once from the runtime class's simple name and passed as the tag to every get/post
    // call below.
    private val logTag by lazy {
        this@SignInClient.javaClass.simpleName
    }

    // Gets the main bootstrap resource.
    private suspend fun fetchBootstrap(): PossibleResult<Bootstrap> {
        // Converts the LucidResult into PossibleResult so callers can branch on Success/Failure
        // with when.
        val bootstrapResult = bootstrap.fetchKotlinData()
        return PossibleResult.fromLucidResult(bootstrapResult)
    }

    // A bootstrap Failure is forwarded with the same error; on Success the Yahoo SSO URL is read
    // from the bootstrap.
    override suspend fun fetchYahooUrl(): PossibleResult<URL> {
        return when(val result = fetchBootstrap()) {
            is Success -> Success(result.result.chartYahooSSOURL())
            is Failure -> Failure(result.err)
        }
    }

    // Same flow as fetchYahooUrl, reading the Microsoft SSO URL instead.
    override suspend fun fetchMicrosoftUrl(): PossibleResult<URL> {
        return when(val result = fetchBootstrap()) {
            is Success -> Success(result.result.chartMicrosoftSSOURL())
            is Failure -> Failure(result.err)
        }
    }

    // Loads the bootstrap, POSTs the email and password to the bootstrap's login resource, then
    // hands the response to handleLoginResponse for error mapping.
    override suspend fun login(email: String, password: String): PossibleResult<LoginResult> {
        val bootstrap = when(val bootstrapResult = fetchBootstrap()) {
            is Success -> bootstrapResult.result
            is Failure -> return Failure(bootstrapResult.err)
        }

        val requestAdapter = moshi.adapter(LoginWithPassword::class.java)
        val responseAdapter = moshi.adapter(SuccessfulLoginInfo::class.java)
        val loginPoster: LoginPoster = MoshiPoster(responseAdapter, Http.ok())
        // Declares that the login request accepts the JsonV1 media type.
        val postPasswordResource = Resource.apply<LoginWithPassword>(bootstrap.login()).accepts(MimeTypes.JsonV1())
        val requestPayload = LoginWithPassword(email, password)
        val postWriter: HttpWritable<LoginWithPassword> = MoshiHttpWritable(requestAdapter)
        val response = post(postPasswordResource, requestPayload, postWriter, loginPoster, logger, logTag, lucidApi)

        return handleLoginResponse(response)
    }

    // Server rejections come back as Success holding a LoginFailure, so callers get known login
    // problems as values; only errors that are not HttpError stay Failure.
    private fun handleLoginResponse(result: PossibleResult<SuccessfulLoginInfo>): PossibleResult<LoginResult> {
        val processedResult: PossibleResult<LoginResult> = when (result) {
            is Success -> Success(LoginResultSuccess(result.result.token, result.result.user))
            is Failure -> Failure(result.err)
        }

        // The when above has only Success and Failure branches yet is exhaustive, so any
        // non-Success here is a Failure and the cast below cannot fail.
        if (processedResult is Success) return processedResult

        val err = (processedResult as Failure).err

        return if (err is HttpError) Success(handleLoginHttpError(err)) else Failure(err)
    }

    // Picks a LoginFailure by HTTP status. For example, a ForceSso response whose body parses as
    // ForceSsoBody gives RequiresSso with that body's url; a body that does not parse gives
    // UnknownLoginHttpError carrying the raw body.
    private fun handleLoginHttpError(e: HttpError): LoginFailure {
        return when (e.status()) {
            Http.ForceSso() -> {
                val adapter = moshi.adapter(ForceSsoBody::class.java)
                val json = adapter.safeFromJson(e.body())
                when(json) {
                    is Success -> RequiresSso(json.result.url)
                    is Failure -> UnknownLoginHttpError(e.body())
                }
            }
            Http.ForceResetPassword() -> {
                ResetPassword
            }
            Http.TooManyLoginAttempts() -> {
                TooManyLogins
            }
            else -> {
                // Every status not matched above lands here, and its body is parsed as
                // UnknownLoginErrorBody.
                val adapter = moshi.adapter(UnknownLoginErrorBody::class.java)
                val json = adapter.safeFromJson(e.body())
                when (json) {
                    is Success -> {
                        // Only an exact, case-sensitive match of this message gives
                        // InvalidCredentials; any other message, or a body that does not parse,
                        // gives UnknownLoginHttpError.
                        if (json.result.message.equals("Invalid username or password"))
                            InvalidCredentials
                        else UnknownLoginHttpError(e.body())
                    }
                    is Failure -> UnknownLoginHttpError(e.body())
                }
            }
        }
    }

    // Looks up the account SSO policy for an email. It GETs the bootstrap's accountSSOPolicy
    // resource, converts the body to an SsoPolicy and, for a UrlLogin, expands a bare path into a
    // full URL.
    override suspend fun getSsoPolicy(email: String): PossibleResult<SsoPolicy> {
        val bootstrap = when(val bootstrapResult = fetchBootstrap()) {
            is Success -> bootstrapResult.result
            is Failure -> return Failure(bootstrapResult.err)
        }

        val responseAdapter = moshi.adapter(SsoPolicyBody::class.java)
        val responseGetter: LoginGetter = MoshiGetter(responseAdapter, Http.ok())
        // The query pairs are email and product=chart, built as Scala Tuple2 values in an array
        // for withQuery.
        val resource = bootstrap
                .accountSSOPolicy()
                .withQuery(arrayOf<Tuple2<String, String>>(Tuple2("email", email), Tuple2("product", "chart")))

        val loginSsoPolicyBodyResult = get(resource, responseGetter, logger, logTag, lucidApi)
        val loginSsoPolicyBody = when(loginSsoPolicyBodyResult) {
            is Success -> loginSsoPolicyBodyResult.result
            is Failure -> return Failure(loginSsoPolicyBodyResult.err)
        }

        // Turning the body into an SsoPolicy can fail on its own, and that error is returned as a
        // Failure.
        val policy = when(val result = SsoPolicyBody.ssoPolicyBodyToSsoPolicy(loginSsoPolicyBody)) {
            is Success -> result.result
            is Failure -> return Failure(result.err)
        }

        // Only a UrlLogin whose url begins with "/" is rewritten. An empty url or any other value
        // does not start with "/" and passes through, and all non-UrlLogin policies are returned
        // unchanged.
        return when (policy) {
            is UrlLogin -> if (!policy.url.startsWith("/")) {
                // not a bare path, just pass along the UrlLogin result
                Success(policy)
            } else {
                /* A url starting with / is only the path part. It is merged with the current environment
                (URLUtil.addPathToEnvironment(..)) to build the full url for this SsoPolicy.
                 */
                when(val result = URLUtil.addPathToEnvironment(environmentManager.environment, policy.url)) {
                    is Success -> {
                        // return a UrlLogin holding the full url
                        val explicitUrl = result.result.toString()
                        // The resolved URL becomes a new UrlLogin, so callers never see the bare
                        // path.
                        Success(UrlLogin(explicitUrl))
                    }
                    is Failure -> Failure(result.err)
                }
            }
            else -> Success(policy)
        }
    }

    // Exchanges a temporary token for a login without using the bootstrap. The URL comes from the
    // current environment plus a fixed path, and authToken and userUri are mapped into
    // LoginResultSuccess. Unlike login, HTTP errors stay Failure here.
    override suspend fun convertTempToken(tempToken: String): PossibleResult<LoginResult> {
        val tempTokenUrl = when(val result = URLUtil.addPathToEnvironment(environmentManager.environment, "/users/appAuthTempToken")) {
            is Success -> result.result
            is Failure -> return Failure(result.err)
        }

        // The request adapter serialises TempToken and the response adapter parses
        // AuthTokenResult.
        val requestAdapter = moshi.adapter(TempToken::class.java)
        val responseAdapter = moshi.adapter(AuthTokenResult::class.java)
        val tempTokenPoster: MoshiPoster<TempToken, AuthTokenResult> = MoshiPoster(responseAdapter, Http.ok())
        val tempTokenResource = Resource.apply<TempToken>(tempTokenUrl)
        val requestPayload = TempToken(tempToken)
        val postWriter: HttpWritable<TempToken> = MoshiHttpWritable(requestAdapter)
        val result = post(tempTokenResource, requestPayload, postWriter, tempTokenPoster, logger, logTag, lucidApi)

        return when(result) {
            is Success -> Success(LoginResultSuccess(result.result.authToken, result.result.userUri))
            is Failure -> Failure(result.err)
        }
    }

    // Posts the Google request unchanged to the bootstrap's googleLoggedIn resource, which accepts
    // JsonV2, and returns the raw SuccessfulLoginInfo with no LoginFailure mapping.
    override suspend fun signInWithGoogle(request: GoogleSsoRequest): PossibleResult<SuccessfulLoginInfo> {
        val bootstrap = when (val bootstrapResult = fetchBootstrap()) {
            is Success -> bootstrapResult.result
            is Failure -> return Failure(bootstrapResult.err)
        }
        val requestAdapter = moshi.adapter(GoogleSsoRequest::class.java)
        val postGoogleTokenResource = bootstrap.googleLoggedIn().accepts(MimeTypes.JsonV2())
        val postWriter: HttpWritable<GoogleSsoRequest> = MoshiHttpWritable(requestAdapter)
        // GoogleLoggedInPoster reads the response here instead of a MoshiPoster.
        val loginPoster: Poster<Any, SuccessfulLoginInfo> = GoogleLoggedInPoster()
        return post(postGoogleTokenResource, request, postWriter, loginPoster, logger, logTag, lucidApi)
    }

    // Runs three dependent steps: bootstrap, then the user-service bootstrap, then a POST of the
    // new user. Each step needs the result of the one before it, so a Failure at any step is
    // returned right away.
    override suspend fun createUser(
            email: String,
            password: String
    ): PossibleResult<SuccessfulLoginInfo> {
        // Unlike the other methods, uses the bootstrap fetch that prefers the cached value over
        // restarting a request that failed.
        val bootstrapResult = bootstrap.fetchKotlinDataPreferCacheToRestartingFailedRequest()
        val bootstrap = when (val result = PossibleResult.fromLucidResult(bootstrapResult)) {
            is Success -> result.result
            is Failure -> return Failure(result.err)
        }
        val userServiceResource = bootstrap.userService()
        // The user-service bootstrap supplies the users resource that the new account is posted
        // to.
        val getter = UserBootstrap.getter()
        val userBootstrap = when (val result = get(userServiceResource, getter, logger, logTag, lucidApi)) {
            is Success -> result.result
            is Failure -> return Failure(result.err)
        }

        // SetupUserPoster is used as the Poster that reads the create-user response into
        // SuccessfulLoginInfo.
        val adapter = SetupUserPoster(moshi)
        // The email is passed for both of the first two NewUser arguments.
        val newUserRequest = NewUser(email, email, password)

        // Declares that the create-user request accepts the JsonV1 media type.
        val usersResource = userBootstrap.users().accepts(MimeTypes.JsonV1())

        val requestAdapter = moshi.adapter(NewUser::class.java)
        val writer: HttpWritable<NewUser> = MoshiHttpWritable(requestAdapter)

        val postAdapter: Poster<NewUser, SuccessfulLoginInfo> = adapter

        // The result of the POST is returned directly, including any HttpError as a Failure.
        return post(usersResource, newUserRequest, writer, postAdapter, logger, logTag, lucidApi)
    }
}
