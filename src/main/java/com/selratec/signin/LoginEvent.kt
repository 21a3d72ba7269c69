/*
 * Sealed base of login outcomes, so a when over it can cover every subtype.
 */
package com.selratec.signin

sealed class LoginEvent
