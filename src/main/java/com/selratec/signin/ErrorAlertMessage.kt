package com.selratec.signin

/**
 * Pairs two integer values, a title and message, for an error alert.
 */
data class ErrorAlertMessage(val title: Int, val message: Int)
