package com.selratec.viewmodels

/* Occurs when the user tries to set the environment to a blank or invalid url */
object FailedToSetEnvironment : SetEnvironmentAndAbTestOverrideResult()
