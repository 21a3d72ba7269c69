/*
 * Stateless singleton outcome of registration, marking a conflict case.
 */
package com.selratec.signin

object RegistrationConflict : RegistrationResult()
