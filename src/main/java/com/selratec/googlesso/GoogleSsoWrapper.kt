/*
 * Hides the Google sign-in client: gives the sign-in intent and signs out.
 */
package com.selratec.googlesso

import android.content.Intent

interface GoogleSsoWrapper {
    fun getSignInIntent() : Intent
    suspend fun logout()
}
