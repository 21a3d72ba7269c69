/*
 * Success outcome carrying the ID token, which may be null.
 */
package com.selratec.googlesso

data class GoogleSsoIdToken(val idToken: String?) : GoogleSsoActivityResult()
