package com.selratec.viewmodels

/* Occurs when the user tries to set an invalid ab test override link */
object FailedToSetAbTestOverride : SetEnvironmentAndAbTestOverrideResult()
