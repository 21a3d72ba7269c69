/*
 * Lists the kinds of collaborator error; only a generic one exists.
 */
package com.selratec.collaborators

enum class CollaboratorErrorType {
    GENERIC_ERROR
}
