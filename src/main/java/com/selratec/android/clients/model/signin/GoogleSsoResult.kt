package com.selratec.android.clients.model.signin

/**
 * The result of attempting to complete the Google SSO flow.
 */
sealed class GoogleSsoResult
