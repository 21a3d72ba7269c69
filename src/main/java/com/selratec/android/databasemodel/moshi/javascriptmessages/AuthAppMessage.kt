/*
 * Sealed base class with no members; BackToLogin is one subtype.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

sealed class AuthAppMessage
