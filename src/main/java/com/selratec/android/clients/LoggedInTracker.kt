/*
 * Declares a single callback for recording that a login happened.
 */
package com.selratec.android.clients

interface LoggedInTracker {
    fun trackLoggedIn()
}
