/*
 * Closed set of outcomes from Google sign-in: failure status or ID token.
 */
package com.selratec.googlesso

sealed class GoogleSsoActivityResult
