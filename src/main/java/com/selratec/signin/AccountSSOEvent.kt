/*
 * Closed base type for account SSO lookup outcomes.
 */
package com.selratec.signin

sealed class AccountSSOEvent
