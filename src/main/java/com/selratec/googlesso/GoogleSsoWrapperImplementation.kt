/*
 * Backs GoogleSsoWrapper with the Play services Google sign-in client. The client is built once
 * from the application context with options that request the email and an ID token for the server
 * client id. The sign-in intent comes straight from that client.
 */
package com.selratec.googlesso

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.selratec.kotlincustomviews.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoogleSsoWrapperImplementation(appContext: Context):
    GoogleSsoWrapper {
    private val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(appContext.getString(R.string.server_client_id))
            .requestEmail()
            .build()

    private val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(appContext, googleSignInOptions)

    override fun getSignInIntent() : Intent {
        return googleSignInClient.signInIntent
    }

    /**
     * Suspends until signOut completes and resumes in every case, so a failed sign-out is not
     * reported to the caller.
     */
    override suspend fun logout() : Unit = suspendCoroutine<Unit> { continuation ->
            googleSignInClient.signOut()
                .addOnCompleteListener {
                    continuation.resume(Unit)
                }
        }
}
