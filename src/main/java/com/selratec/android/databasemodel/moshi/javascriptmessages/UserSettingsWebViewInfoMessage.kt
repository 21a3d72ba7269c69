package com.selratec.android.databasemodel.moshi.javascriptmessages

/**
 * Common base for javascript to native messages carrying user settings WebView info
 */
public sealed class UserSettingsWebViewInfoMessage {

}
