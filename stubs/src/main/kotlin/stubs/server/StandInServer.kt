// Stand-in for the app's web server (development and tests only): the server, its routes and its public API.
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/** A document of the in-memory document list; shareKey lets the editor's share link be fetched without a token. */
class Doc(val id: String, val ownerId: Long, var title: String, val product: String, val folderId: String?, val shareKey: String)

class Folder(val id: String, val ownerId: Long, val name: String)

/**
 * Answers the app's calls on 127.0.0.1:[port] (0 picks a free port). Every link it serves starts
 * with its own [baseUrl]. [ssoRules] map email domains to their sign-in rule (none: password).
 */
class StandInServer(
    private val port: Int = 0,
    ssoRules: Map<String, SsoRule> = emptyMap(),
    maxLoginAttempts: Int = 5,
    /** Text answered by the mobile `version` link. */
    internal val webAppVersion: String = "1",
) {
    private val lock = Any()
    internal val accounts = Accounts(ssoRules, maxLoginAttempts)
    internal val docs = mutableMapOf<String, Doc>()
    internal val folders = mutableMapOf<String, Folder>()
    internal val shares = mutableListOf<Share>()
    internal val invitations = mutableMapOf<String, Invite>()
    internal val uploadsByKind = ANALYTICS_KINDS.associateWith { mutableListOf<Any?>() }
    /** Analytics links that turn uploads away, with the status they answer. */
    private val refusedUploads = mutableMapOf<String, Int>()
    /** The headers of the last request to each path, names in any case. */
    private val lastHeaders = mutableMapOf<String, Map<String, List<String>>>()
    private var server: HttpServer? = null

    lateinit var baseUrl: String
        private set

    private val routes: List<Pair<Regex, (Call) -> Unit>> = listOf(
        "GET /bootstrap" to this::bootstrap,
        "GET /analytics" to this::analyticsBootstrap,
        "POST /analytics/(\\w+)" to this::storeUpload,
        "GET /analytics/(\\w+)" to this::listUploads,
    ).map { (k, v) -> Regex(k) to v } + signInRoutes() + webRoutes() + shareRoutes()

    /** Starts listening and returns the base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        baseUrl = "http://127.0.0.1:${http.address.port}"
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimEnd('/').ifEmpty { "/" }
            val call = Call(exchange, path.split('/').filter { it.isNotEmpty() })
            val key = "${call.method} $path"
            try {
                synchronized(lock) {
                    lastHeaders[path] = exchange.requestHeaders.toSortedMap(String.CASE_INSENSITIVE_ORDER)
                    val route = routes.firstOrNull { it.first.matches(key) }
                    if (route == null) call.error(404, "No ${call.method} $path on this stand-in") else route.second(call)
                }
            } catch (e: Exception) {
                if (!call.answered) call.error(500, e.toString())
            }
        }
        http.start()
        server = http
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun url(path: String) = baseUrl + path

    // ----- public API for tests and the command line -----

    /** Adds an account and returns its numeric id (the last segment of its user URL). */
    fun addUser(email: String, password: String?, firstName: String = "", lastName: String = "",
                dataRegion: String? = null, mustResetPassword: Boolean = false): Long =
        synchronized(lock) { accounts.add(email, password, firstName, lastName, dataRegion, mustResetPassword).id }

    /** Adds a document owned by [ownerEmail]; returns its id (deep links: <base>/documents/<id>). */
    fun addDocument(ownerEmail: String, title: String, product: String = "chart", folderId: String? = null): String =
        synchronized(lock) {
            val owner = accounts.byEmail(ownerEmail) ?: error("no user $ownerEmail")
            val id = (docs.size + folders.size + 1).toString()
            docs[id] = Doc(id, owner.id, title, product, folderId, accounts.newSecret())
            id
        }

    /** Adds a folder owned by [ownerEmail]; returns its id (deep links: <base>/folders/<id>). */
    fun addFolder(ownerEmail: String, name: String): String = synchronized(lock) {
        val owner = accounts.byEmail(ownerEmail) ?: error("no user $ownerEmail")
        val id = (docs.size + folders.size + 1).toString()
        folders[id] = Folder(id, owner.id, name)
        id
    }

    /** Invites [email] to a document or folder ([item] is "documents/<id>" or "folders/<id>"); returns the invitation's URL. */
    fun addInvitation(item: String, email: String, role: String): String = synchronized(lock) {
        val id = accounts.newSecret()
        invitations[id] = Invite(id, item, email, role, resent = false, expired = false, restrictToAccount = null)
        url("/invitations/$id")
    }

    /** The role each collaborator entry of an item gives, by user email or group URL. */
    fun collaboratorsOf(item: String): Map<String, String> = synchronized(lock) {
        shares.filter { it.item == item }.associate { (it.userId?.let { id -> accounts.byId(id)?.email } ?: it.groupUri!!) to it.role }
    }

    /** What the app uploaded to one analytics link (statsD, beaconActions, logs, session, sessionTags, sessionMetrics), one entry per upload. */
    /** The headers the last request to [path] (e.g. /bootstrap) carried; empty before one arrives. */
    fun headersOf(path: String): Map<String, List<String>> = synchronized(lock) { lastHeaders[path] ?: emptyMap() }

    fun uploads(kind: String): List<Any?> = synchronized(lock) { uploadsByKind.getValue(kind).toList() }

    /** Makes the analytics link [kind] answer [status] to every upload and store nothing; null accepts them again. */
    fun refuseUploads(kind: String, status: Int?) = synchronized(lock) {
        if (status == null) refusedUploads.remove(kind) else refusedUploads[kind] = status
    }

    /** The metadata entries PATCHed for a user. */
    fun metadataOf(email: String): List<Map<String, Any?>> =
        synchronized(lock) { accounts.byEmail(email)?.metadata?.toList().orEmpty() }

    /** Whether a login token still works (false after logout). */
    fun isTokenValid(token: String): Boolean = synchronized(lock) { accounts.userOfToken(token) != null }

    // ----- bootstrap and analytics -----

    private fun bootstrap(call: Call) = call.json(200, mapOf(
        "login" to url("/login"),
        "logout" to url("/logout"),
        "accountSSOPolicy" to url("/accountSSOPolicy"),
        "googleLoggedIn" to url("/googleLoggedIn"),
        "userService" to url("/userService"),
        "chartYahooSSOURL" to url("/sso/mail"),
        "chartMicrosoftSSOURL" to url("/sso/work"),
        "analyticsService" to url("/analytics"),
        "userSettingsUri" to url("/usersettings"),
        "docslistUrl" to url("/docs"),
        "config" to url("/mobile/config"),
        "chart" to mapOf(
            "login" to url("/login"),
            "mobile" to mapOf(
                "convertDeepLink" to url("/mobile/convertDeepLink"),
                "version" to url("/mobile/version"),
                "editor" to url("/mobile/editor"),
                "plugins" to url("/mobile/plugins"),
                "docSyncer" to mapOf(
                    "syncer" to url("/mobile/docSyncer/syncer"),
                    "dependencies" to url("/mobile/docSyncer/dependencies"),
                    "i18n" to url("/mobile/docSyncer/i18n"),
                ),
            ),
        ),
    ))

    private fun analyticsBootstrap(call: Call) =
        call.json(200, mapOf("nativeAnalytics" to ANALYTICS_KINDS.associateWith { url("/analytics/$it") }))

    private fun storeUpload(call: Call) {
        val store = uploadsByKind[call.segments[1]] ?: return call.error(404, "No analytics link ${call.segments[1]}")
        refusedUploads[call.segments[1]]?.let { return call.error(it, "Uploads to ${call.segments[1]} are refused") }
        val body = call.jsonBody() ?: return call.error(400, "Body is not JSON")
        store.add(body)
        call.json(200, mapOf("stored" to store.size))
    }

    private fun listUploads(call: Call) {
        val store = uploadsByKind[call.segments[1]] ?: return call.error(404, "No analytics link ${call.segments[1]}")
        call.json(200, store)
    }

    companion object {
        val ANALYTICS_KINDS = listOf("statsD", "beaconActions", "logs", "session", "sessionTags", "sessionMetrics")
    }
}
