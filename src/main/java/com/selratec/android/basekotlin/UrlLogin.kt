package com.selratec.android.basekotlin

/**
 * SSO policy that logs in through the given url
 */
data class UrlLogin(val url: String) : SsoPolicy()
