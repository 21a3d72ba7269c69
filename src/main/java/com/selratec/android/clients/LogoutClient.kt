package com.selratec.android.clients

/**
 * Ends the server-side session for a token.
 */
interface LogoutClient {
    /**
     * Invalidate the token via the logout endpoint
     */
    suspend fun invalidateToken()
}
