/*
 * Sealed base class with no members; CancelDeepLink is one subtype.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

sealed class DeepLinkWebViewInfoMessage
