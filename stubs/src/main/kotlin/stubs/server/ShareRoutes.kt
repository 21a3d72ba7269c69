// Stand-in for the app's web server (development and tests only): collaborators, invitations and share settings.
package stubs.server

/** A collaborator entry of a document or folder ("documents/<id>" or "folders/<id>"): a user or a group. */
class Share(val id: String, val item: String, val userId: Long?, val groupName: String?, val groupUri: String?, var role: String)

class Invite(val id: String, val item: String, val email: String, var role: String, var resent: Boolean,
             var expired: Boolean, var restrictToAccount: Boolean?)

internal val ROLES = listOf("viewer", "commenter", "editor", "owner")

internal fun StandInServer.shareRoutes(): List<Pair<Regex, (Call) -> Unit>> = listOf(
    "GET /folders/(\\w+)" to this::folderEntryJson,
    "GET /(documents|folders)/(\\w+)/collaborators" to this::listCollaborators,
    "PUT /(documents|folders)/(\\w+)/collaborators" to this::putCollaborator,
    "DELETE /collaborators/(\\w+)" to this::deleteCollaborator,
    "GET /(documents|folders)/(\\w+)/shareSettings" to this::shareSettingsJson,
    "PUT /invitations/(\\w+)" to this::putInvitation,
    "DELETE /invitations/(\\w+)" to this::deleteInvitation,
).map { (k, v) -> Regex(k) to v }

/** The links a document's or folder's JSON carries for sharing. */
internal fun StandInServer.shareLinks(item: String) = mapOf(
    "collaborators" to url("/$item/collaborators"),
    "shareSettings" to url("/$item/shareSettings"),
)

private fun StandInServer.ownerOf(item: String): Long? = when (item.substringBefore('/')) {
    "documents" -> docs[item.substringAfter('/')]?.ownerId
    else -> folders[item.substringAfter('/')]?.ownerId
}

/** The caller's role on an item: owner for its creator, else its own entry's role; null for no access. */
private fun StandInServer.roleOf(user: User, item: String): String? =
    if (ownerOf(item) == user.id) "owner" else shares.filter { it.item == item && it.userId == user.id }.maxByOrNull { ROLES.indexOf(it.role) }?.role

/** The item a call names, when the signed-in caller may see it; answers 401/404 and gives null otherwise. */
private fun StandInServer.sharedItem(call: Call): Pair<User, String>? {
    val user = authUser(call) ?: return null
    val item = "${call.segments[0]}/${call.segments[1]}"
    if (ownerOf(item) == null || roleOf(user, item) == null) { call.error(404, "No such $item"); return null }
    return user to item
}

private fun StandInServer.shareJson(share: Share) = mapOf("uri" to url("/collaborators/${share.id}"), "role" to share.role) +
    (share.userId?.let { id -> accounts.byId(id)?.let { mapOf("user" to userJson(it)) } }
        ?: mapOf("group" to mapOf("name" to share.groupName, "uri" to share.groupUri)))

private fun StandInServer.folderEntryJson(call: Call) {
    val (user, item) = sharedItem(call) ?: return
    val folder = folders.getValue(call.segments[1])
    call.json(200, mapOf("uri" to url("/$item"), "name" to folder.name, "user" to url("/users/${folder.ownerId}"),
        "folderEntryUsers" to url("/$item/collaborators"), "shareSettings" to url("/$item/shareSettings"),
        "shared" to (folder.ownerId != user.id)))
}

private fun StandInServer.listCollaborators(call: Call) {
    val (_, item) = sharedItem(call) ?: return
    val owner = accounts.byId(ownerOf(item)!!)!!
    call.json(200, listOf(mapOf("uri" to url("/$item/collaborators/owner"), "role" to "owner", "user" to userJson(owner))) +
        shares.filter { it.item == item }.map { shareJson(it) })
}

/** {role, user | group: <uri>}: adds the user or group, or changes the role of its entry; owners only. */
private fun StandInServer.putCollaborator(call: Call) {
    val (user, item) = sharedItem(call) ?: return
    if (roleOf(user, item) != "owner") return call.error(403, "Only an owner may change collaborators")
    val body = call.jsonBody() as? Map<*, *>
    val role = body?.get("role") as? String
    if (role !in ROLES) return call.error(400, "Expected {role, user | group}")
    val userUri = body!!["user"] as? String
    val groupUri = body["group"] as? String
    val target = userUri?.let { uri -> accounts.byId(uri.substringAfterLast('/').toLongOrNull() ?: -1) }
    if (target == null && groupUri == null) return call.error(400, "No such user or group")
    val existing = shares.firstOrNull { it.item == item && (if (target != null) it.userId == target.id else it.groupUri == groupUri) }
    if (existing != null) existing.role = role!!
    else shares += Share(accounts.newSecret(), item, target?.id, groupUri?.substringAfterLast('/'), groupUri, role!!)
    call.json(200, emptyMap<String, Any>())
}

private fun StandInServer.deleteCollaborator(call: Call) {
    val user = authUser(call) ?: return
    val share = shares.firstOrNull { it.id == call.segments[1] } ?: return call.error(404, "No such collaborator")
    if (roleOf(user, share.item) != "owner" && share.userId != user.id) return call.error(403, "Only an owner may remove others")
    shares.remove(share)
    call.json(200, emptyMap<String, Any>())
}

/** Who the item may be shared with: this stand-in has no account policy, so sharing is unrestricted. */
private fun StandInServer.shareSettingsJson(call: Call) {
    val (_, item) = sharedItem(call) ?: return
    call.json(200, mapOf("uri" to url("/$item/shareSettings"), "allowPublish" to true, "allowSharingLinks" to true,
        "allowSocial" to true, "restrictSharingOutsideWhitelist" to "false", "restrictSharingWhitelist" to emptyList<String>(),
        "updatedLinkSharing" to true, "restrictSharingLinksToAccount" to false, "account" to null))
}

/** {role, resent, expired, restrictToAccount}: changes an invitation of an item the caller owns. */
private fun StandInServer.putInvitation(call: Call) {
    val user = authUser(call) ?: return
    val invite = invitations[call.segments[1]] ?: return call.error(404, "No such invitation")
    if (roleOf(user, invite.item) != "owner") return call.error(403, "Only an owner may change invitations")
    val body = call.jsonBody() as? Map<*, *>
    val role = body?.get("role") as? String
    if (role !in ROLES) return call.error(400, "Expected {role, resent, expired, restrictToAccount}")
    invite.role = role!!
    invite.resent = body!!["resent"] == true
    invite.expired = body["expired"] == true
    invite.restrictToAccount = body["restrictToAccount"] as? Boolean
    call.json(200, emptyMap<String, Any>())
}

private fun StandInServer.deleteInvitation(call: Call) {
    val user = authUser(call) ?: return
    val invite = invitations[call.segments[1]] ?: return call.error(404, "No such invitation")
    if (roleOf(user, invite.item) != "owner") return call.error(403, "Only an owner may remove invitations")
    invitations.remove(invite.id)
    call.json(200, emptyMap<String, Any>())
}
