package com.selratec.session

/**
 * Implementors of this interface should execute all necessary cleanup functions for the dependencies that belong to
 * the logged-in session.
 */
interface ClearLoggedInDependencies {
    /**
     * Called once at the end of logout, after session data is cleared.
     */
    fun clearLoggedInDependencies()
}
