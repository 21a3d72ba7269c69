/*
 * A new user collaborator identified by URL and carrying its email, with uri as a plain Java
 * field.
 */
package com.selratec.android.kotlinandroidmodel.collaborators

import java.net.URL

data class NewLucidUserCollaborator(
    @JvmField val uri: URL,
    val email: String
) : NewCollaborator()
