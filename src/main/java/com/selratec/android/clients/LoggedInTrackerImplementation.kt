/*
 * Records, in the background, that the signed-in user has logged in on Android by writing a user
 * metadata flag. trackLoggedIn fetches the current user and, if that succeeds, passes it to
 * setUserMetadata. setUserMetadata PATCHes a one-item list through the user's metadata endpoint
 * using the stored token. A failed user fetch is dropped silently; a failed patch is logged by
 * both methods.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.IgnorePatcher
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.MoshiHttpWritable
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.debug
import com.selratec.android.clients.model.signin.UserMetadataPatchBody
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.User
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoggedInTrackerImplementation(
    private val token: LucidToken,
    private val userResource: UserResource,
    private val logger: Logger,
    private val moshi: Moshi,
    private val lucidApi: LucidApi,
    private val applicationScope: CoroutineScope,
) : LoggedInTracker {
    /**
     * The metadata key; its value is sent as the string "true", not as a boolean.
     */
    private val loggedInMetadataKey = "LoggedInAndroid"
    private val logTag: String by lazy {
        this.javaClass.simpleName
    }
    /**
     * Returns at once because the work runs on applicationScope, so callers get no result or error
     * back.
     */
    override fun trackLoggedIn() {
        applicationScope.launch {
            // If the user fetch fails, the coroutine ends without logging, so no metadata is sent.
            val user = when (val user = PossibleResult.fromLucidResult(userResource.fetchKotlinData())) {
                is Success -> {
                    user.result
                }
                is Failure -> return@launch
            }
            when (val result = setUserMetadata(loggedInMetadataKey, "true", token, user)) {
                is Success -> logger.debug("Successfully sent user metadata", tag = logTag)
                is Failure -> logger.debug("Failed setting user metadata: ${result.err}", tag = logTag)
            }
        }
    }

    private suspend fun setUserMetadata(
        key: String,
        value: String,
        token: LucidToken,
        user: User,
    ): PossibleResult<Ignore> {

        // A Moshi adapter for List<UserMetadataPatchBody> serializes the body as a JSON list, and
        // IgnorePatcher discards the response.
        val result = user.metadata().withToken(token).patch(
            listOf(
                UserMetadataPatchBody(
                    key,
                    value,
                    "chart"
                )
            ),
            MoshiHttpWritable(
                moshi.adapter(
                    Types.newParameterizedType(
                        List::class.java, UserMetadataPatchBody::class.java
                    )
                )

            ),
            IgnorePatcher(),
            logger,
            logTag,
            lucidApi
        )
        if (result is Failure) {
            // Only HttpError failures are logged here, with url, status and body; other error
            // types pass through without a log.
            when (val e = result.err) {
                is HttpError ->
                    logger.error(
                        "Failed to set user metadata $key, response " +
                            "(${e.url()}): ${e.status()}, ${e.body()}",
                        null,
                        logTag
                    )
            }
        }
        // A Failure is also returned, so trackLoggedIn logs it again at debug level.
        return result
    }
}
