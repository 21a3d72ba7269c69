/*
 * A new group collaborator identified by URL and carrying its name, with uri as a plain Java
 * field.
 */
package com.selratec.android.kotlinandroidmodel.collaborators

import java.net.URL

data class NewLucidGroupCollaborator(
    @JvmField val uri: URL,
    val groupName: String
) : NewCollaborator()
