/*
 * A single shared registration result that carries no data.
 */
package com.selratec.signin

object UnknownHttpRegistrationError : RegistrationResult()
