/*
 * Sends authenticated requests that read share settings and that update or delete collaborators
 * and invitations. Every method adds the stored token and an Accept type to the resource. It then
 * calls the shared get, put or delete function with the logger, log tag and API. Updates also
 * serialize a request body with a Moshi adapter wrapped in MoshiHttpWritable. Writes and deletes
 * return PossibleResult<Ignore>, so callers learn only whether the request succeeded, not any
 * response content.
 */
package com.selratec.android.clients

import com.selratec.android.basekotlin.MoshiGetter
import com.selratec.android.basekotlin.MoshiHttpWritable
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.clients.model.collaborators.UpdateCollaboratorPermissions
import com.selratec.android.clients.model.collaborators.UpdateInvite
import com.selratec.android.kotlinmodel.ShareSettings
import com.selratec.android.logging.Logger
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.Collaborators
import com.selratec.android.network.model.Invitation
import com.selratec.android.network.model.LucidToken
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.android.basekotlin.LucidApi
import com.squareup.moshi.Moshi

class ShareClient(
    private val moshi: Moshi,
    private val token: LucidToken,
    private val lucidApi: LucidApi,
    private val logger: Logger
) {
    private val logTag = "ShareClient"

    suspend fun fetchShareSettings(resource: Resource<ShareSettings>): PossibleResult<ShareSettings> {
        // Share settings are parsed with a plain Moshi adapter and Http.ok(). This is the only
        // request here that accepts Json instead of JsonV1.
        val adapter = moshi.adapter<ShareSettings>(ShareSettings::class.java)
        val getter = MoshiGetter<ShareSettings>(adapter, Http.ok())
        val withToken = resource.withToken(token)
        val accepts = withToken.accepts(MimeTypes.Json())
        return get(accepts, getter, logger, logTag, lucidApi)
    }

    suspend fun updateCollaboratorPermissions(
        resource: Resource<Array<Collaborator>>,
        permissions: UpdateCollaboratorPermissions
    ): PossibleResult<Ignore> {
        // The resource is typed by the collaborator array it addresses, while the body sent is the
        // permissions update. The body is serialized by the writable below, and the response is
        // handled by the collaborators putter.
        val collaboratorResource = resource.withToken(token).accepts(MimeTypes.JsonV1())
        val adapter = moshi.adapter<UpdateCollaboratorPermissions>(UpdateCollaboratorPermissions::class.java)
        val writable = MoshiHttpWritable<UpdateCollaboratorPermissions>(adapter)
        val putter = Collaborators.collaboratorsPutter()
        return put(collaboratorResource, permissions, writable, putter, logger, logTag, lucidApi)
    }

    suspend fun deleteCollaborator(collaborator: Collaborator): PossibleResult<Ignore> {
        // The target address comes from the collaborator's own uri rather than from a
        // caller-supplied resource.
        val withToken = collaborator.uri().withToken(token)
        return delete(
            withToken.accepts(MimeTypes.JsonV1()),
            Collaborator.deleter(),
            logger,
            logTag,
            lucidApi
        )
    }

    suspend fun updateInvitation(resource: Resource<Invitation>, invite: UpdateInvite): PossibleResult<Ignore> {
        // Follows the same steps as the permissions update: token and JsonV1 on the resource, a
        // Moshi-backed writable for the UpdateInvite body, and a type-specific putter.
        val invitationResource = resource.withToken(token).accepts(MimeTypes.JsonV1())
        val invitationAdapter = moshi.adapter<UpdateInvite>(UpdateInvite::class.java)
        val writable = MoshiHttpWritable<UpdateInvite>(invitationAdapter)
        val putter = Invitation.putter()
        return put(invitationResource, invite, writable, putter, logger, logTag, lucidApi)
    }

    suspend fun deleteInvitation(resource: Resource<Invitation>): PossibleResult<Ignore> {
        // No body is sent. Invitation.deleter() handles the response, and the result carries no
        // value beyond success or failure.
        val deleteResource = resource.withToken(token).accepts(MimeTypes.JsonV1())
        return delete(deleteResource, Invitation.deleter(), logger, logTag, lucidApi)
    }
}
