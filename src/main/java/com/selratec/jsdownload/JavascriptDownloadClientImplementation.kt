/*
 * Downloads editor JavaScript bundles, configuration, a version string and a plugin list from
 * addresses found in a bootstrap document. Every fetch except fetchPlugin loads the bootstrap
 * first and returns its Failure without requesting the asset. Stream downloads go through
 * fetchInputStreamFromBootstrap, which takes a lambda that picks the resource from the bootstrap,
 * adds any query parameters, and passes it to the shared get helper. Versioned downloads send
 * compiled, version and lang queries, and retry once without lang if the first attempt fails.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.LanguageManager
import com.selratec.android.basekotlin.MoshiGetter
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.clients.get
import com.selratec.android.logging.Logger
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.Resource
import com.selratec.android.network.environment.EnvironmentManager
import com.selratec.android.network.model.Bootstrap
import com.selratec.android.resourcelivedata.networklivedata.KotlinBootstrapResource
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.KotlinGetters
import com.selratec.android.sharedmodel.rest.LucidApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.InputStream
import scala.Tuple2

class JavascriptDownloadClientImplementation(
    private val bootstrapResource: KotlinBootstrapResource,
    private val lucidApi: LucidApi,
    private val environmentManager: EnvironmentManager,
    private val languageManager: LanguageManager,
    private val logger: Logger,
    private val moshi: Moshi
) : JavascriptDownloadClient {
    /**
     * Passed to every get call so that all requests from this client log under one tag.
     */
    private val logTag = "JavascriptDownloadClient"

    /**
     * Turns the bootstrap resource's deferred result into a PossibleResult so callers can branch
     * on Success or Failure.
     */
    private suspend fun getBootstrap(): PossibleResult<Bootstrap> {
        val bootstrapDeferred = bootstrapResource.fetchKotlinData()
        return PossibleResult.fromLucidResult(bootstrapDeferred)
    }

    /**
     * The fetch lambda only selects a resource and runs only after the bootstrap loads, so it
     * never sees a missing bootstrap.
     */
    private suspend fun fetchInputStreamFromBootstrap(queryParams: Array<Tuple2<String, String>>, fetch: (Bootstrap) -> Resource<InputStream>): PossibleResult<InputStream> {
        val result = getBootstrap()

        val bootstrap = when (result) {
            is Failure -> {
                return Failure(result.err)
            }
            is Success -> {
                result.result
            }
        }

        var getInputStreamResource = fetch.invoke(bootstrap)
        // An empty array leaves the resource unchanged, which is how
        // fetchInputStreamFromBootstrapNoQueryParams requests it without a query string.
        if (queryParams.isNotEmpty()) {
            getInputStreamResource = getInputStreamResource.withQuery(*queryParams)
        }
        val inputStreamGetter = KotlinGetters.inputStream()
        return get(getInputStreamResource, inputStreamGetter, logger, logTag, lucidApi)
    }

    private suspend fun fetchInputStreamFromBootstrapNoQueryParams(fetch: (Bootstrap) -> Resource<InputStream>): PossibleResult<InputStream> {
        return fetchInputStreamFromBootstrap(emptyArray(), fetch)
    }

    /**
     * For example, with lang "de" a failed first request is sent again with only compiled and
     * version. With the English default language, or when the Failure carries a null error, the
     * Failure is returned with no retry.
     */
    private suspend fun fetchEditorVersionedInputStreamFromBootstrap(version: Version, fetch: (Bootstrap) -> Resource<InputStream>): PossibleResult<InputStream> {

        val result = fetchInputStreamFromBootstrap(getVersionedQueries(version), fetch)

        val err = when (result) {
            is Success -> return result
            is Failure -> result.err
        }

        // Retry without the language query unless the default language is already in use

        if(err != null && languageManager.lang() != languageManager.enDefaultLang()) {
            // The retry's result is returned whether it succeeds or fails, so at most two requests
            // are made.
            return fetchInputStreamFromBootstrap(getVersionedQueriesWithoutLang(version), fetch)
        }

        return Failure(err)
    }

    /**
     * Builds the parameters in a fixed order: compiled, version, then lang, which is appended to
     * the array from the lang-free builder.
     */
    private fun getVersionedQueries(version: Version): Array<Tuple2<String, String>> {
        var queries = getVersionedQueriesWithoutLang(version)
        queries += Tuple2("lang", languageManager.lang())

        return queries
    }

    private fun getVersionedQueriesWithoutLang(version: Version): Array<Tuple2<String, String>> {
        // The environment sends "1" when it is compiled and "0" otherwise.
        val compiled = if (environmentManager.getEnvironment().compiled()) "1" else "0"

        return arrayOf(
            Tuple2("compiled", compiled),
            Tuple2("version", version.bazelBuildVersion)
        )
    }

    /**
     * The version is read as a plain string from the bootstrap's mobile chart entry, with no query
     * parameters.
     */
    override suspend fun fetchVersion(): PossibleResult<String> {
        val result = getBootstrap()

        val bootstrap = when (result) {
            is Failure -> {
                return Failure(result.err)
            }
            is Success -> {
                result.result
            }
        }

        val getVersionResource = bootstrap
            .chart()
            .mobile()
            .version()
        val stringGetter = KotlinGetters.string()
        return get(getVersionResource, stringGetter, logger, logTag, lucidApi)
    }

    override suspend fun fetchDocSyncerI18n(): PossibleResult<InputStream> {
        val request = { b: Bootstrap -> b.chart().mobile().docSyncer().i18n() }
        return fetchInputStreamFromBootstrapNoQueryParams(request)
    }

    override suspend fun fetchDocSyncerDeps(): PossibleResult<InputStream> {
        val request = { b: Bootstrap -> b.chart().mobile().docSyncer().dependencies() }
        return fetchInputStreamFromBootstrapNoQueryParams(request)
    }

    override suspend fun fetchDocSyncer(): PossibleResult<InputStream> {
        val request = { b: Bootstrap -> b.chart().mobile().docSyncer().syncer() }
        return fetchInputStreamFromBootstrapNoQueryParams(request)
    }

    override suspend fun fetchConfig(version: Version): PossibleResult<InputStream> {
        val request = { b: Bootstrap -> b.config() }
        return fetchEditorVersionedInputStreamFromBootstrap(version, request)
    }

    override suspend fun fetchEditor(version: Version): PossibleResult<InputStream> {
        val request = { b: Bootstrap -> b.chart().mobile().editor() }
        return fetchEditorVersionedInputStreamFromBootstrap(version, request)
    }

    /**
     * Unlike fetchConfig and fetchEditor, this request always sends lang and has no retry without
     * it.
     */
    override suspend fun fetchPluginsList(version: Version): PossibleResult<Map<String, String>> {
        val result = getBootstrap()

        val bootstrap = when (result) {
            is Failure -> {
                return Failure(result.err)
            }
            is Success -> {
                result.result
            }
        }

        val pluginsListResource = bootstrap
            .chart()
            .mobile()
            .plugins()
            .accepts(MimeTypes.JsonV2())
            .withQuery(*getVersionedQueries(version))
        // Moshi needs the parameterized Map<String, String> type to build an adapter for the
        // generic map.
        val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val adapter: JsonAdapter<Map<String, String>> = moshi.adapter(type)
        val pluginsListGetter = MoshiGetter(adapter, Http.success())
        return get(pluginsListResource, pluginsListGetter, logger, logTag, lucidApi)
    }

    /**
     * Uses the caller's resource as given, with no bootstrap lookup and no version or language
     * queries.
     */
    override suspend fun fetchPlugin(resource: Resource<InputStream>): PossibleResult<InputStream> {
        val inputStreamGetter = KotlinGetters.inputStream()
        return get(resource, inputStreamGetter, logger, logTag, lucidApi)
    }
}
