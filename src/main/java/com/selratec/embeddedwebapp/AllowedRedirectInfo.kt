/*
 * Holds a host and a first path segment, either of which may be null.
 */
package com.selratec.embeddedwebapp

data class AllowedRedirectInfo(
    val host: String?,
    val firstPathSegment: String?
)
