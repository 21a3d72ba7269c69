package com.selratec.android.basekotlin

/**
 * SSO policy for the "Yahoo" login type
 */
object Yahoo : SsoPolicy()
