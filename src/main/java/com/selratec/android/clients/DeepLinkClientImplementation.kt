/*
 * Resolves deep-link information by posting a MobileDeepLinkPostBody to a server endpoint.
 * fetchDeepLinkInfo first fetches the bootstrap data. On success, it reads the convert-deep-link
 * address from the bootstrap's chart and mobile sections and builds a JSON resource that carries
 * the token. It then posts the body with Moshi adapters on both sides. The call goes through
 * lucidApi and is logged under this class's simple name.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.MoshiHttpWritable
import com.selratec.android.basekotlin.MoshiPoster
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.databasemodel.moshi.MobileDeepLinkPostBody
import com.selratec.android.databasemodel.moshi.MobileDeepLinkResult
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.Resource
import com.selratec.android.network.model.LucidToken
import com.selratec.android.resourcelivedata.networklivedata.BootstrapResource
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.baselogging.Logger
import com.squareup.moshi.Moshi

class DeepLinkClientImplementation(
        private val bootstrapResource: BootstrapResource,
        private val token: LucidToken,
        private val moshi: Moshi,
        private val lucidApi: LucidApi,
        private val logger: Logger
) : DeepLinkClient {

    /**
     * This is the runtime class name, so a subclass would log under its own name.
     */
    private val logTag = javaClass.simpleName

    override suspend fun fetchDeepLinkInfo(body: MobileDeepLinkPostBody): PossibleResult<MobileDeepLinkResult> {

        return when (val possibleBootstrap = PossibleResult.fromLucidResult(bootstrapResource.fetchKotlinData())) {
            is Success -> {
                val jsonPostAdapter = moshi.adapter(MobileDeepLinkPostBody::class.java)
                val responseAdapter = moshi.adapter(MobileDeepLinkResult::class.java)

                val poster = MoshiPoster<MobileDeepLinkResult, MobileDeepLinkResult>(responseAdapter, Http.notAServerErrorOrNotFound())

                val resource = Resource.apply<MobileDeepLinkResult>(possibleBootstrap.result.chart().mobile().convertDeepLink())
                        .contentType(MimeTypes.Json())
                        .accepts(MimeTypes.Json())
                        .withToken(token)

                resource.post(body, MoshiHttpWritable(jsonPostAdapter), poster, logger, logTag, lucidApi)
            }
            is Failure -> Failure(possibleBootstrap.err)
        }
    }
}
