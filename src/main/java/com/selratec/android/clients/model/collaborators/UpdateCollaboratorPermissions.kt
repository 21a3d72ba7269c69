/*
 * Carries a role plus an email flag, a message and an optional user or group resource; when JSON
 * omits a field, the declared defaults apply.
 */
package com.selratec.android.clients.model.collaborators

import com.selratec.android.basekotlin.Roles
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCollaboratorPermissions(
        val role: Roles,
        val sendEmail: Boolean = false,
        val message: String = "",
        val user: Resource<Collaborator>? = null,
        val group: Resource<Collaborator>? = null
)
