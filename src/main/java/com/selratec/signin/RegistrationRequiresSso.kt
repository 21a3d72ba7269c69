/*
 * Registration outcome that carries a URL for the single sign-on step.
 */
package com.selratec.signin

data class RegistrationRequiresSso(
        val url: String
) : RegistrationResult()
