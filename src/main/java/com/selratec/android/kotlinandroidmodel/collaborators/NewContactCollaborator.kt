/*
 * A new collaborator given only by email, exposed to Java as a plain field.
 */
package com.selratec.android.kotlinandroidmodel.collaborators

data class NewContactCollaborator(
    @JvmField val email: String
) : NewCollaborator()
