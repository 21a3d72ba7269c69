/*
 * Stateless singleton RegistrationResult, so every use refers to one shared instance.
 */
package com.selratec.signin

object NonHttpRegistrationError: RegistrationResult()
