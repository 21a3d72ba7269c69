/*
 * Declares a suspending deep-link lookup that returns the result or a failure.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.databasemodel.moshi.MobileDeepLinkPostBody
import com.selratec.android.databasemodel.moshi.MobileDeepLinkResult

interface DeepLinkClient {
    suspend fun fetchDeepLinkInfo(body: MobileDeepLinkPostBody): PossibleResult<MobileDeepLinkResult>
}
