package com.selratec.productspecificapp.activities

import android.content.Context
import android.content.Intent

/*
Builds the intent that opens the embedded document list.
*/
class CreateDocumentListIntent(
    private val applicationContext: Context,
) {
    /**
     * A getter rather than a stored value, so every read builds a new Intent and callers can add
     * extras or flags without affecting each other.
     */
    val createDocumentListIntent: Intent
        get() = Intent(applicationContext, EmbeddedDocumentListActivity::class.java)
}
