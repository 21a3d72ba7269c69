package com.selratec.signin

import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.clients.LoggedInTracker
import com.selratec.android.clients.LoggedInTrackerImplementation
import com.selratec.android.network.model.LucidToken
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the logged-in tracker of a freshly signed-in token, reading that token's user.
 */
class LoggedInTrackerFromTokenImplementation(
    private val lucidApi: LucidApi,
    private val logger: Logger,
    private val moshi: Moshi,
    private val applicationScope: CoroutineScope
) : LoggedInTrackerFromToken {
    override fun getLoggedInTracker(token: LucidToken): LoggedInTracker =
        LoggedInTrackerImplementation(token, UserResource(token, lucidApi, logger), logger, moshi, lucidApi, applicationScope)
}
