/*
 * Sealed root, so a when over its subclasses can be exhaustive.
 */
package com.selratec.signin

sealed class UrlOAuthEvent
