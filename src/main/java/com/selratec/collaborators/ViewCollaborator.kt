/*
 * Pairs a collaborator with creator and role-update flags.
 */
package com.selratec.collaborators

import com.selratec.android.network.model.Collaborator

data class ViewCollaborator(
    @JvmField val collaborator: Collaborator,
    val isCreator: Boolean,
    @JvmField val canUpdateRole: Boolean,
)
