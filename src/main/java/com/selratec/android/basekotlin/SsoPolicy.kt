package com.selratec.android.basekotlin

import java.net.URL

/**
 * Sealed, so every sign-in kind must be one of the subclasses below.
 */
sealed class SsoPolicy

object Password : SsoPolicy()

object Google : SsoPolicy()

object Yahoo : SsoPolicy()

data class UrlLogin(
    val url: String
) : SsoPolicy()

data class DomainRedirect(
    val url: URL
) : SsoPolicy()
