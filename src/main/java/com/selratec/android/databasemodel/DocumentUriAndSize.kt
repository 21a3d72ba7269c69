/*
 * Room result row that pairs a document URI with its stored size; oldestDocUriAndSize returns it
 * during cleanup.
 */
package com.selratec.android.databasemodel

import androidx.room.ColumnInfo

import com.selratec.android.network.Resource

class DocumentUriAndSize @Suppress("unused") constructor (
        @ColumnInfo(name = "doc_uri") val docUri: Resource<Document>,
        @ColumnInfo(name = "size_on_disk") val size: Long)
