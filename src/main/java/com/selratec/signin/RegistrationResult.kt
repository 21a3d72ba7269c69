/*
 * Sealed root of the registration outcomes, so a when over them can be exhaustive.
 */
package com.selratec.signin

sealed class RegistrationResult
