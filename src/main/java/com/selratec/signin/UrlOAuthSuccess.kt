/*
 * A successful OAuth URL event that carries the URL as a plain string.
 */
package com.selratec.signin

data class UrlOAuthSuccess(val url: String) : UrlOAuthEvent()
