/*
 * Lists the states of an edit link: loading, not loading, deleted, or failed.
 */
package com.selratec.collaborators.viewmodels

enum class EditLinkState {
    NOT_LOADING,
    LOADING,
    DELETED,
    NOT_LOADING_FAILED
}
