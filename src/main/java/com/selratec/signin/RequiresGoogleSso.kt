/*
 * Singleton registration outcome with no data, one of the sealed result cases.
 */
package com.selratec.signin

object RequiresGoogleSso : RegistrationResult()
