/*
 * Lists the dialog choices, with NO_DIALOG meaning that none is shown.
 */
package com.selratec.collaborators.viewmodels

enum class DialogType {
    DOMAIN_WARNING,
    UNNAMED,
    NO_DIALOG
}
