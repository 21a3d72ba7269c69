/*
 * Stateless RegistrationResult case meaning email verification is required.
 */
package com.selratec.signin

object EmailVerificationRequired : RegistrationResult()
