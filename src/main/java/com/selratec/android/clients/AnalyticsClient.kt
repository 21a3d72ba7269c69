/*
 * Posts lists of analytics records as JSON to a given resource. Both methods build a Moshi adapter
 * for the list type and wrap it in MoshiHttpWritable to write the body. Each method applies the
 * supplied origin to the resource and posts through lucidApi, with an IgnorePoster built from
 * Http.ok() as the response handler, so callers get only PossibleResult<Ignore>.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.MoshiHttpWritable
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.analytics.beacon.SendBeaconAction
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.android.sharedmodel.rest.IgnorePoster
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AnalyticsClient(
        private val moshi: Moshi,
        private val lucidApi: LucidApi,
        private val logger: Logger
) {

    suspend fun postBeaconActions(origin: String, uri: Resource<Array<SendBeaconAction>>, body: List<SendBeaconAction>, logTag: String): PossibleResult<Ignore> {
        // Types.newParameterizedType builds List<SendBeaconAction> at runtime, because a class
        // literal alone loses the erased element type.
        val jsonPostAdapter = moshi.adapter<List<SendBeaconAction>>(Types.newParameterizedType(List::class.java, SendBeaconAction::class.java))
        val responseAdapter = IgnorePoster(Http.ok())
        return uri.withOrigin(origin).post(body, MoshiHttpWritable(jsonPostAdapter), responseAdapter, logger, logTag, lucidApi)
    }

    suspend fun postMetrics(origin: String, uri: Resource<Array<Map<*, *>>>, body: List<Map<*, *>>, logTag: String): PossibleResult<Ignore> {
        // The element type is the raw Map, so the adapter fixes no key or value type.
        val jsonPostAdapter = moshi.adapter<List<Map<*, *>>>(Types.newParameterizedType(List::class.java, Map::class.java))
        val responseAdapter = IgnorePoster(Http.ok())
        return uri.withOrigin(origin).post(body, MoshiHttpWritable(jsonPostAdapter), responseAdapter, logger, logTag, lucidApi)
    }
}
