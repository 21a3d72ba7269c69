/*
 * Sealed root with no members, extended by the contact, group and user collaborator types.
 */
package com.selratec.android.kotlinandroidmodel.collaborators

sealed class NewCollaborator {
}
