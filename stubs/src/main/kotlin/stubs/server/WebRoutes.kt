// Stand-in for the app's web server (development and tests only): the pages the WebViews load, deep links, logout.
package stubs.server

import java.net.URI

internal fun StandInServer.webRoutes(): List<Pair<Regex, (Call) -> Unit>> = listOf(
    "GET /logout" to this::logout,
    "POST /mobile/convertDeepLink" to this::convertDeepLink,
    "GET /mobile/version" to { call: Call -> call.text(200, webAppVersion) },
    "GET /mobile/plugins" to { call: Call -> call.json(200, emptyMap<String, String>()) },
    "GET /email/click" to this::emailClick,
    "GET /docs" to this::docListPage,
    "GET /docs/items" to this::docListItems,
    "GET /documents/(\\w+)" to this::documentJson,
    "GET /documents/(\\w+)/edit" to this::editorPage,
    "GET /documents/(\\w+)/export" to this::export,
    "GET /deeplink/info" to this::deepLinkInfoPage,
    "GET /usersettings" to this::userSettingsPage,
).map { (k, v) -> Regex(k) to v }

internal fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    .replace("\"", "&quot;").replace("'", "&#39;")

/** A page with the helper `send(bridgeNames, message)`: it posts to the first bridge present and logs the message. */
internal fun page(title: String, body: String, script: String = "") = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>${esc(title)}</title></head>
<body><h1>${esc(title)}</h1>
$body
<pre id="log"></pre>
<script>
function note(t) { document.getElementById('log').textContent += t + '\n'; }
function send(names, msg) {
  var s = JSON.stringify(msg);
  for (var i = 0; i < names.length; i++) {
    var b = window[names[i]];
    if (b && b.postMessage) { b.postMessage(s); note(names[i] + '.postMessage ' + s); return; }
  }
  note('no bridge ' + names.join('/') + ': ' + s);
}
$script
</script></body></html>"""

/** JSON put into a script: "</" would end it. */
private fun scriptJson(value: Any?) = toJson(value).replace("</", "<\\/")

/** The user of a page load: cookie lucidauth=<token> (or the API headers); answers 401 without one. */
private fun StandInServer.pageUser(call: Call): User? {
    val user = accounts.userOfToken(call.cookie("lucidauth"))
        ?: accounts.userOfToken(accounts.tokenOf(call.header("Authorization"), call.header("X-Lucid-ShortAuth")))
    if (user == null) call.html(401, page("Not signed in", "<p>This page needs the lucidauth cookie.</p>"))
    return user
}

private fun StandInServer.ownDoc(user: User, id: String?) = docs[id]?.takeIf { it.ownerId == user.id }

private fun StandInServer.logout(call: Call) {
    val token = accounts.tokenOf(call.header("Authorization"), call.header("X-Lucid-ShortAuth"))
    if (accounts.userOfToken(token) == null) return call.error(401, "Not signed in")
    accounts.logout(token!!)
    call.json(200, emptyMap<String, Any>())
}

private fun clientError(message: String) = mapOf("resultType" to "clientError", "error" to message)

/** Reads {deepLink, supportedProducts} and answers what the link names, for the signed-in user. */
private fun StandInServer.convertDeepLink(call: Call) {
    val user = authUser(call) ?: return
    val body = call.jsonBody() as? Map<*, *>
    val link = body?.get("deepLink") as? String ?: return call.error(400, "Expected {deepLink, supportedProducts}")
    val products = (body["supportedProducts"] as? List<*>).orEmpty().filterIsInstance<String>()
    val uri = try { URI(link) } catch (e: Exception) { null }
    val segments = uri?.path.orEmpty().split('/').filter { it.isNotEmpty() }
    call.json(200, when {
        uri == null || "${uri.scheme}://${uri.rawAuthority}" != baseUrl -> clientError("Not a link of this server")
        segments.size >= 2 && segments[0] == "documents" -> {
            val doc = docs[segments[1]]
            when {
                doc == null -> clientError("Document not found")
                doc.product !in products -> mapOf("resultType" to "wrongProduct",
                    "correctProductUrl" to url("/documents/${doc.id}/edit?product=${enc(doc.product)}"))
                doc.ownerId != user.id -> mapOf("resultType" to "webViewUrl",
                    "webViewUrl" to url("/deeplink/info?link=${enc(link)}"))
                else -> mapOf("resultType" to "document", "documentUri" to url("/documents/${doc.id}"))
            }
        }
        segments.size >= 2 && segments[0] == "folders" -> {
            val folder = folders[segments[1]]
            when {
                folder == null -> clientError("Folder not found")
                folder.ownerId != user.id -> clientError("No access to this folder")
                else -> mapOf("resultType" to "folder", "folderUri" to url("/folders/${folder.id}"))
            }
        }
        else -> clientError("Link names no document or folder")
    })
}

/** The e-mail tracking link: redirects to the link it wraps, which must be on this server. */
private fun StandInServer.emailClick(call: Call) {
    val target = call.query["url"].orEmpty()
    if (!target.startsWith("$baseUrl/")) return call.error(400, "url must be a link of this server")
    call.redirect(target)
}

private fun StandInServer.items(user: User, folderId: String?) = mapOf(
    "folders" to if (folderId == null) folders.values.filter { it.ownerId == user.id }.map { mapOf("id" to it.id, "name" to it.name) } else emptyList(),
    "documents" to docs.values.filter { it.ownerId == user.id && it.folderId == folderId }.map { mapOf("id" to it.id, "title" to it.title) },
)

private fun StandInServer.docListItems(call: Call) {
    val user = pageUser(call) ?: return
    val folderId = call.query["folder"]
    if (folderId != null && folders[folderId]?.ownerId != user.id) return call.error(404, "No such folder")
    call.json(200, items(user, folderId))
}

/** The document list (bridge window.EmbeddedDocslistApp); window.MobileAPI answers the app's calls. */
private fun StandInServer.docListPage(call: Call) {
    val user = pageUser(call) ?: return
    call.html(200, page("Documents of ${user.email}", """
        <p>Products: ${esc(call.query["products"].orEmpty())}</p>
        <ul id="items"></ul>
        <button onclick="send(B, {method: 'openUserSettings'})">Settings</button>
        <button onclick="send(B, {method: 'logout'})">Log out</button>""", """
var B = ['EmbeddedDocslistApp'];
var BASE = ${scriptJson(baseUrl)};
function openDoc(id) { send(B, {method: 'openDocumentInApp', documentUrl: BASE + '/documents/' + id + '/edit', documentId: id}); }
function item(text, onclick) {
  var li = document.createElement('li'), a = document.createElement('a');
  a.href = '#'; a.textContent = text; a.onclick = function () { onclick(); return false; };
  li.appendChild(a); return li;
}
function render(items) {
  var ul = document.getElementById('items'); ul.innerHTML = '';
  items.folders.forEach(function (f) { ul.appendChild(item('[folder] ' + f.name, function () { showFolder(f.id); })); });
  items.documents.forEach(function (d) { ul.appendChild(item(d.title, function () { openDoc(d.id); })); });
}
function showFolder(id) {
  fetch('/docs/items?folder=' + encodeURIComponent(id), {credentials: 'same-origin'})
    .then(function (r) { if (!r.ok) throw r.status; return r.json(); })
    .then(render)
    .catch(function () { send(B, {method: 'failedToOpenFolder'}); });
}
var growls = {};
['couldNotOpenDocument', 'couldNotCreateDocument', 'couldNotOpenFolder', 'couldNotOpenUserSettings', 'editorCrashed', 'webGlMissing']
  .forEach(function (n) { growls[n] = function () { note('growl ' + n + ' ' + [].join.call(arguments, ' ')); }; });
window.MobileAPI = {growls: growls, deepLinking: {
  openDocumentWithUri: function (uri) { openDoc(String(uri).split('/').pop()); },
  openFolderWithUri: function (uri) { showFolder(String(uri).split('/').pop()); }
}};
render(${scriptJson(items(user, null))});"""))
}

private fun StandInServer.documentJson(call: Call) {
    val user = pageUser(call) ?: return
    val doc = ownDoc(user, call.segments[1]) ?: return call.error(404, "No such document")
    call.json(200, mapOf("id" to doc.id, "title" to doc.title, "product" to doc.product,
        "uri" to url("/documents/${doc.id}"), "edit" to url("/documents/${doc.id}/edit"),
        "creator" to url("/users/${doc.ownerId}")) + shareLinks("documents/${doc.id}"))
}

/** The editor of one document (bridge window.EmbeddedEditorApp). */
private fun StandInServer.editorPage(call: Call) {
    val user = pageUser(call) ?: return
    val doc = ownDoc(user, call.segments[1]) ?: return call.html(404, page("No such document", ""))
    val text = "${doc.title}\n(${doc.product} document ${doc.id} of ${user.email})\n"
    call.html(200, page(doc.title, """
        <button onclick="send(B, {method: 'returnToDocsList'})">Documents</button>
        <button onclick="send(B, {method: 'shareLinkWithShareSheet', shareLink: ${esc(scriptJson(url("/documents/${doc.id}/export?key=${doc.shareKey}")))}, downloadTitle: TITLE})">Share link</button>
        <button onclick="send(B, {method: 'shareDataWithShareSheet', shareData: TEXT, fileName: TITLE + '.txt', mimeType: 'text/plain'})">Share text</button>""", """
var B = ['EmbeddedEditorApp'];
var TITLE = ${scriptJson(doc.title)}, TEXT = ${scriptJson(text)};
window.MobileAPI = {backStack: {handleBackButton: function () { return false; }}};
send(B, {method: 'appInstantiated'});
window.addEventListener('load', function () { send(B, {method: 'editorFinishedLoading'}); });"""))
}

/** The editor's share link: fetched by the app without a token, so the document's share key grants it. */
private fun StandInServer.export(call: Call) {
    val doc = docs[call.segments[1]]?.takeIf { it.shareKey == call.query["key"] } ?: return call.error(404, "No such export")
    call.setHeader("Content-Disposition", "attachment; filename=\"${doc.title.replace("\"", "")}.txt\"")
    call.text(200, "${doc.title}\n(${doc.product} document ${doc.id})\n")
}

/** Shown for a deep link the app cannot open by itself (bridge window.NativeApp). */
private fun StandInServer.deepLinkInfoPage(call: Call) {
    val user = pageUser(call) ?: return
    val link = call.query["link"].orEmpty()
    val doc = docs[link.trimEnd('/').split('/').lastOrNull { it != "edit" }]
    val open = if (doc != null && doc.ownerId == user.id) {
        val response = mapOf("method" to "handleResponseInMobileApp", "data" to mapOf("mobileResponse" to
            mapOf("resultType" to "document", "documentUri" to url("/documents/${doc.id}"))))
        """<button onclick="send(['NativeApp'], ${esc(scriptJson(response))})">Open</button>"""
    } else "<p>${esc(user.email)} has no access to this document. Ask its owner to share it.</p>"
    call.html(200, page("Deep link", """<p>${esc(link)}</p>$open
        <button onclick="send(['NativeApp'], {method: 'cancel'})">Cancel</button>"""))
}

/** The web user settings (the app's bridge name is not in its code: tries EmbeddedUserSettingsApp, then NativeApp). */
private fun StandInServer.userSettingsPage(call: Call) {
    val user = pageUser(call) ?: return
    call.html(200, page("Settings", """
        <p>Section: ${esc(call.query["section"].orEmpty())}</p>
        <p>${esc(user.email)} (${esc("${user.firstName} ${user.lastName}".trim())}), region ${esc(user.dataRegion ?: "-")}</p>
        <button onclick="send(B, {method: 'logout'})">Log out</button>
        <button onclick="send(B, {method: 'cancel'})">Done</button>""", """
var B = ['EmbeddedUserSettingsApp', 'NativeApp'];
window.addEventListener('load', function () { send(B, {method: 'finishedLoading'}); });"""))
}
