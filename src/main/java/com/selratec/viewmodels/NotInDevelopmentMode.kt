package com.selratec.viewmodels

/* Occurs when the user tries to update the environment and they are not
 * in development mode */
object NotInDevelopmentMode : SetEnvironmentAndAbTestOverrideResult()
