/*
 * Refreshes the locally stored document list from the server for the logged-in user. It loads the
 * document bootstrap first, fetches documents-and-templates and folder entries concurrently, then
 * writes documents, folder entries and templates to the local databases in parallel and returns
 * thumbnails plus a change flag. A separate path refetches one document, but only if it is already
 * stored locally. Work runs in the logged-in scope, and each entry point has a Future variant that
 * takes a Scala promise. A failed bootstrap or fetch returns that failure at once.
 */
package com.selratec.doclist

import com.selratec.android.basekotlin.LanguageManager
import com.selratec.android.basekotlin.LoggedInScope
import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.awaitAllResults
import com.selratec.android.basekotlin.exists
import com.selratec.android.basekotlin.extensions.toFuture
import com.selratec.android.clients.DocumentListClient
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.moshi.DocumentAndTemplateJson
import com.selratec.android.databasemodel.moshi.FolderEntryJsonWrapper
import com.selratec.android.logging.Logger
import com.selratec.android.network.Resource
import com.selratec.android.network.model.DocumentResources
import com.selratec.android.network.model.TheBlacklist
import com.selratec.android.resourcelivedata.networklivedata.DocumentBootstrapResource
import com.selratec.android.resourcelivedata.networklivedata.UserRestrictionsResource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import scala.concurrent.Future
import scala.concurrent.Promise

class DocumentListRefresher(
        private val documentBootstrap: DocumentBootstrapResource,
        private val docsListClient: DocumentListClient,
        private val refreshDocumentListDatabases: RefreshDocumentListDatabases,
        private val languageManager: LanguageManager,
        private val userRestrictionsResource: UserRestrictionsResource,
        private val loggedInScope: LoggedInScope,
        private val logger: Logger
) {
    private val logTag = "DocumentListRefresher"

    /**
     * Makes a first request in the current language. If that language is not the English default
     * and no entry is a system template, a second request in the English default decides the
     * result, its failure included. For example, lang "fr" with only user documents leads to a
     * second request with enDefaultLang.
     */
    private suspend fun fetchDocumentsAndTemplates(resources: DocumentResources): PossibleResult<List<DocumentAndTemplateJson>> {
        val documentsAndTemplatesResource = Resource.apply(resources.chart().documents())
        val defaultLang = languageManager.lang()
        val documentsAndTemplatesResult = docsListClient.fetchUserDocumentsAndTemplates(documentsAndTemplatesResource, defaultLang)
        // An early return passes the fetch failure on as this function's result, so no fallback
        // request is made.
        val documentsAndTemplates = documentsAndTemplatesResult.getOrElse { return it.asFailure() }

        // Without system templates in a non-default language, fall back to the English list
        if (languageManager.lang() == languageManager.enDefaultLang() || documentsAndTemplates.exists { it.isSystemTemplate }) {
            return Success(documentsAndTemplates)
        }

        val enDefaultLang = languageManager.enDefaultLang()
        return docsListClient.fetchUserDocumentsAndTemplates(documentsAndTemplatesResource, enDefaultLang)
    }

    /**
     * Passes the supplied promise to toFuture together with the refresh deferred, for callers that
     * work with Scala futures.
     */
    fun refreshAllDocumentsAsyncFuture(promise: scala.concurrent.Promise<PossibleResult<DocsListResult>>): Future<PossibleResult<DocsListResult>> {
        return refreshAllDocumentsAsync().toFuture(promise)
    }

    /**
     * The bootstrap must succeed first, because both later requests build their resources from its
     * chart.
     */
    fun refreshAllDocumentsAsync(): Deferred<PossibleResult<DocsListResult>> = loggedInScope.scope.async {
        logger.debug("Spawning document refresh task", null, logTag)
        val documentBootstrapResource = PossibleResult.fromLucidResult(documentBootstrap.fetchKotlinData())
        val docBootstrap = documentBootstrapResource.getOrElse { return@async it.asFailure() }

        // Both fetches run as concurrent children of this coroutine. Documents are awaited first,
        // so a document failure returns before any folder entry failure is checked.
        val asyncDocsAndTemplatesResponse = async { fetchDocumentsAndTemplates(docBootstrap) }
        val asyncFolderEntries =
                async {
                    val folderEntriesRequest = Resource.apply<List<FolderEntryJsonWrapper>>(docBootstrap.chart().folderEntries())
                    docsListClient.fetchFolderEntries(folderEntriesRequest)
                }

        val templatesAndDocumentsResource = asyncDocsAndTemplatesResponse.await()
        val documentsAndTemplates = templatesAndDocumentsResource.getOrElse { return@async it.asFailure() }

        val folderEntriesResource = asyncFolderEntries.await()
        val folderEntries = folderEntriesResource.getOrElse { return@async it.asFailure() }

        // The three database writes run concurrently and awaitAllResults combines their results.
        // The change summary below is built only if that combined result is a success.
        val documentUpdateTask = async {
            updateDocuments(documentsAndTemplates)
        }

        val folderEntryUpdateTask = async {
            updateFolderEntries(folderEntries)
        }

        val templateUpdateTask = async {
            updateTemplates(documentsAndTemplates)
        }

        val result = awaitAllResults(listOf(documentUpdateTask, folderEntryUpdateTask, templateUpdateTask))

        // templateChanged is true if any entry lacks templateJson. foldersChanged is true if any
        // folder entry was fetched at all. For example, three documents that all have templates
        // plus zero folder entries gives false.
        result.rightMap {
            logger.debug("completed refresh task", null, logTag)
            val thumbnails = documentsAndTemplates.map { it.documentJson.thumbnail }
            val templateChanged = documentsAndTemplates.exists {
                it.templateJson == null
            }
            val foldersChanged = folderEntries.isNotEmpty()
            DocsListResult(thumbnails, templateChanged || foldersChanged)
        }
    }


    /**
     * External documents are dropped. An entry with a template is kept only when its template's
     * system is false, and an entry without a template is always kept. The kept list is then
     * written to the database.
     */
    private suspend fun updateDocuments(list: List<DocumentAndTemplateJson>) = list.mapNotNull { docAndTemp ->
        when {
            docAndTemp.isExternalDoc -> null
            docAndTemp.templateJson != null -> if (docAndTemp.templateJson?.system == false) {
                docAndTemp.toDocument()
            } else {
                null
            }
            else -> docAndTemp.toDocument()
        }
    }.let {
        refreshDocumentListDatabases.replaceAllDocuments(it.toTypedArray())
    }


    /**
     * Only normal folder entries are converted and handed to the database. All other entries are
     * skipped.
     */
    private suspend fun updateFolderEntries(list: List<FolderEntryJsonWrapper>) = list.mapNotNull { fol ->
        if (fol.isNormalFolderEntry) {
            fol.toFolderEntry()
        } else {
            null
        }
    }.let {
        refreshDocumentListDatabases.replaceAllFolderEntries(it.toTypedArray())
    }

    /**
     * Restrictions are fetched first, and a failure returns before any template is written. An
     * entry is kept only if it has levelsRequired that the user is not restricted from (a missing
     * value counts as restricted), toTemplate is non-null, and its plugins pass validTemplate.
     */
    private suspend fun updateTemplates(list: List<DocumentAndTemplateJson>): PossibleResult<Unit> {
        val userRestrictions = PossibleResult.fromLucidResult(userRestrictionsResource.fetchKotlinData())
                .getOrElse { return it.asFailure() }

        val templates = list.mapNotNull { temp ->
            val isTemplateRestricted = temp.templateJson?.levelsRequired?.let {
                userRestrictions.isTemplateRestricted(it)
            } ?: true
            val template = temp.toTemplate()
            // the null check on template has to come before its plugins are read

            if (template != null && !isTemplateRestricted && template.plugins.validTemplate(OptionHelpers.orNull(userRestrictions.restrictedPlugins()))) {
                template
            } else {
                null
            }
        }
        return refreshDocumentListDatabases.replaceAllTemplates(templates.toTypedArray())
    }

    /**
     * A plugin array is valid when no plugin is blacklisted and none, with every "/js/plugins/v2/"
     * removed, appears in restrictedPlugins. A null restrictedPlugins means no restriction. For
     * example, "/js/plugins/v2/foo" is rejected by the list ["foo"].
     */
    private fun Array<String>.validTemplate(restrictedPlugins: Array<String>?) =
            this.isntOnBlackList() && this.allowedByRestrictions(restrictedPlugins)

    private fun Array<String>.isntOnBlackList() = !exists { plugin -> TheBlacklist.BlacklistedShapeLibraries().contains(plugin) }

    private fun Array<String>.allowedByRestrictions(restrictedPlugins: Array<String>?): Boolean {
        return restrictedPlugins == null || !exists { plugin ->
            restrictedPlugins.contains(plugin.replace("/js/plugins/v2/", ""))
        }
    }

    fun updateDocumentAsyncFuture(promise: Promise<PossibleResult<Document?>>, docUri: Resource<Document>): Future<PossibleResult<Document?>> = updateDocumentAsync(docUri).toFuture(promise)

    /**
     * Documents not already in the local database yield Success(null) with no network call. For
     * known documents, the fetched document is returned once the database update succeeds, and any
     * earlier failure is returned instead.
     */
    fun updateDocumentAsync(docUri: Resource<Document>): Deferred<PossibleResult<Document?>> = loggedInScope.scope.async {
        val containsResource = refreshDocumentListDatabases.containsDocument(docUri)
        val contains = containsResource.getOrElse { return@async it.asFailure() }

        if (contains) {
            val docResource = docsListClient.fetchDocument(docUri)
            val doc = docResource.getOrElse { return@async it.asFailure() }
            refreshDocumentListDatabases.updateDocument(doc).map {
                doc
            }
        } else {
            Success(null)
        }
    }
}
