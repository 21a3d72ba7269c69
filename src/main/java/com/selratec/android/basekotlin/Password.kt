/*
 * Declares Password as a singleton SsoPolicy with no members of its own.
 */
package com.selratec.android.basekotlin

object Password : SsoPolicy()
