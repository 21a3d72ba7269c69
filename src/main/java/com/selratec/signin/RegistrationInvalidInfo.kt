/*
 * Stateless singleton outcome of registration, marking invalid submitted information.
 */
package com.selratec.signin

object RegistrationInvalidInfo : RegistrationResult()
