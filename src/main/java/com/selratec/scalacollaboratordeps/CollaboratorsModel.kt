/*
 * Loads who an item is shared with and works out the signed-in user's role from such a list,
 * giving each answer as a Scala Future of Either. fetchCollaborators runs on its own IO coroutine
 * scope: it first GETs the item's own collaborators link, then, only when the item's folder entry
 * has a parent, reads that parent entry to find its "folderEntryUsers" link and GETs that list
 * too. Both lists end up in one ItemCollaborators. fetchRoleFromCollaborators makes no request and
 * works only on a list it is given, such as one from fetchCollaborators.
 */
package com.selratec.scalacollaboratordeps

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.basekotlin.OptionHelpers.orNull
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.toFuture
import com.selratec.android.clients.get
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.kotlinmodel.FileSystemDocument
import com.selratec.android.kotlinmodel.Folder
import com.selratec.android.logging.Logger
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.Collaborators
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.jsonObjectGetter
import com.selratec.android.network.model.resource
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.Unknown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import scala.concurrent.Future
import scala.concurrent.Promise
import scala.util.Either

/** The collaborators of an item and those it inherits from the folder it sits in. */
class ItemCollaborators(private val local: Array<Collaborator>, private val parent: Array<Collaborator>) {
    fun localCollaborators(): Array<Collaborator> = local
    fun parentCollaborators(): Array<Collaborator> = parent
}

/**
 * Reads who an item is shared with: GET on the item's collaborators link, and on the collaborators
 * link ("folderEntryUsers") of its parent folder entry when it has one.
 */
class CollaboratorsModel(private val token: LucidToken, private val lucidApi: LucidApi, private val logger: Logger) {
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, so later calls still run;
     * Dispatchers.IO carries the blocking network work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Passed with each GET so the logger can attribute its messages to this class.
     */
    private val logTag = "CollaboratorsModel"

    /**
     * The steps run in order, local list first; if it fails, the parent is never asked. The
     * coroutine's result is bridged into a Scala Future through a fresh Promise.
     */
    fun fetchCollaborators(item: DocListItemContent): Future<Either<LucidError, ItemCollaborators>> =
        scope.async<Either<LucidError, ItemCollaborators>> {
            // OptionHelpers.orNull turns the Scala Option into a nullable value, so an item with
            // no folder entry, or an entry with no parent, gives null here.
            val parent = OptionHelpers.orNull(item.folderEntry)?.parent
            // return@async ends the coroutine with the local failure, skipping the parent lookup
            // entirely.
            val local = when (val result = fetchList(item.collaboratorsUrl)) {
                is Success -> result.result
                is Failure -> return@async Failure<ItemCollaborators>(result.err).toEither()
            }
            // There are three outcomes: no parent gives an empty inherited list; a found link is
            // fetched; a failed link lookup becomes the overall failure, and the local list
            // already fetched is dropped.
            val inherited: PossibleResult<Array<Collaborator>> = when (val link = parent?.let { fetchParentLink(it) }) {
                null -> Success(emptyArray<Collaborator>())
                is Success -> fetchList(link.result)
                is Failure -> Failure<Array<Collaborator>>(link.err)
            }
            // map leaves a failure untouched, so the result is either both lists or the first
            // error met.
            inherited.map { ItemCollaborators(local, it) }.toEither()
        }.toFuture(Promise.apply())

    /**
     * The signed-in user's strongest role among the entries naming them; the creator of an item is
     * its owner. A user named by no entry gets an error.
     */
    fun fetchRoleFromCollaborators(item: DocListItemContent, all: Array<Collaborator>): Future<Either<LucidError, Roles>> {
        // The user's URI from the token is compared against each collaborator's user URI and the
        // creator's.
        val me = token.userResource().uri()
        // Kotlin requires this when to be exhaustive, so these two cases cover every
        // DocListItemContent. A document's creator may be null, and then it never matches.
        val creator = when (item) {
            is FileSystemDocument -> item.document.creator?.uri()
            is Folder -> item.actualFolderEntry.user.uri()
        }
        // Entries with no user never match. Among matches the role with the highest id wins:
        // matching roles with ids 1 and 3 give the one with id 3. OWNER is used only when nothing
        // matches and the user is the creator.
        val role = all.filter { it.user().orNull()?.uri() == me }.map { it.role() }.maxByOrNull { it.id }
            ?: Roles.OWNER.takeIf { creator == me }
        // Neither a match nor being the creator means the user has no role, reported as Unknown
        // wrapping an IllegalStateException.
        val result: PossibleResult<Roles> = role?.let { Success(it) }
            ?: Failure(Unknown(IllegalStateException("$me is not among the collaborators of ${item.collaboratorsUrl}")))
        // The future is already complete, since the role comes from the given array without any
        // request.
        return Future.successful(result.toEither())
    }

    /**
     * Attaches the token, asks for the JsonV1 type, and parses the body with the collaborators
     * getter.
     */
    private suspend fun fetchList(link: Resource<Array<Collaborator>>): PossibleResult<Array<Collaborator>> =
        link.withToken(token).accepts(MimeTypes.JsonV1()).get(Collaborators.collaboratorsGetter(), logger, logTag, lucidApi)

    /**
     * The parent resource is rebuilt from its URI so the GET can parse its JSON object
     * differently. The "folderEntryUsers" field becomes the link to the inherited collaborators.
     */
    private suspend fun fetchParentLink(parent: Resource<FolderEntry>): PossibleResult<Resource<Array<Collaborator>>> =
        Resource.apply<Resource<Array<Collaborator>>>(parent.uri()).withToken(token).accepts(MimeTypes.JsonV1())
            .get(jsonObjectGetter { it.resource<Array<Collaborator>>("folderEntryUsers") }, logger, logTag, lucidApi)
}
