/*
 * Sends authenticated GET requests for a user's documents and templates, for folder entries, and
 * for a single document. Each method adds the stored token and an Accept media type to the
 * caller's resource. It then picks a getter that parses the body and passes both to the shared get
 * function, along with the logger, log tag and API. The list fetches build a Moshi adapter at call
 * time and accept JsonV2. The single-document fetch reuses DocumentGetter's getter and accepts
 * JsonV1.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.MoshiGetter
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.DocumentGetter
import com.selratec.android.databasemodel.moshi.DocumentAndTemplateJson
import com.selratec.android.databasemodel.moshi.FolderEntryJsonWrapper
import com.selratec.android.logging.Logger
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.Resource
import com.selratec.android.network.model.LucidToken
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.LucidApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import scala.Tuple2

class DocumentListClient(
    private val moshi: Moshi,
    private val token: LucidToken,
    private val lucidApi: LucidApi,
    private val logger: Logger
) {
    private val logTag = "DocumentListClient"

    suspend fun fetchUserDocumentsAndTemplates(
        resource: Resource<MutableList<DocumentAndTemplateJson>>,
        lang: String?
    ): PossibleResult<MutableList<DocumentAndTemplateJson>> {
        // Generic list types are erased at runtime, so Moshi is given an explicit
        // ParameterizedType for MutableList<DocumentAndTemplateJson>. From that type it can
        // resolve the element adapter.
        val type = Types.newParameterizedType(
            MutableList::class.java,
            DocumentAndTemplateJson::class.java
        )
        val adapter = moshi.adapter<MutableList<DocumentAndTemplateJson>>(type)
        // Http.ok() is passed to MoshiGetter here, whereas ConsumeInputStreamGetter reports
        // Http.success() as its success set.
        val getter = MoshiGetter(adapter, Http.ok())
        // The query always carries deletedDays=7 and the lang value. lang is passed on as given,
        // even when it is null.
        return get(
            resource.withToken(token)
                .withQuery(Tuple2("deletedDays", "7"), Tuple2("lang", lang))
                .accepts(MimeTypes.JsonV2()),
            getter,
            logger,
            logTag,
            lucidApi
        )
    }

    suspend fun fetchFolderEntries(resource: Resource<MutableList<FolderEntryJsonWrapper>>): PossibleResult<MutableList<FolderEntryJsonWrapper>> {
        val type = Types.newParameterizedType(
            MutableList::class.java,
            FolderEntryJsonWrapper::class.java
        )
        val adapter = moshi.adapter<MutableList<FolderEntryJsonWrapper>>(type)
        val getter = MoshiGetter(adapter, Http.ok())
        return get(
            resource.withToken(token).accepts(MimeTypes.JsonV2()),
            getter,
            logger,
            logTag,
            lucidApi
        )
    }

    suspend fun fetchDocument(resource: Resource<Document>): PossibleResult<Document> {
        return get(
            resource.withToken(token).accepts(MimeTypes.JsonV1()),
            DocumentGetter.getDocGetter(),
            logger,
            logTag,
            lucidApi
        )
    }
}
