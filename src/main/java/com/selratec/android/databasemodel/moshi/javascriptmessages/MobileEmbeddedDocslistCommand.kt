/*
 * Sealed root for command types; it declares no members of its own.
 */
package com.selratec.android.databasemodel.moshi.javascriptmessages

sealed class MobileEmbeddedDocslistCommand {

}
