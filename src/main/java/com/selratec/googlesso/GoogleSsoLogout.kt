/*
 * Sign-out contract for Google, exposed as a suspending coroutine call.
 */
package com.selratec.googlesso

interface GoogleSsoLogout {
    suspend fun logout()
}
