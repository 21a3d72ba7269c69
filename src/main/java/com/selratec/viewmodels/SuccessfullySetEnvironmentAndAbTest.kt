package com.selratec.viewmodels

/* Occurs when the user was able to successfully set their environment and potentially
 * an ab test override */
object SuccessfullySetEnvironmentAndAbTest : SetEnvironmentAndAbTestOverrideResult()
