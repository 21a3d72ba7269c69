package com.selratec.android.basekotlin

/**
 * Sealed, so every sign-in kind must be one of its subclasses (Password, Google, Yahoo, UrlLogin,
 * DomainRedirect, each in its own file).
 */
sealed class SsoPolicy
