/*
 * Room result row that maps a query's uid column to a document resource.
 */
package com.selratec.android.databasemodel

import androidx.room.ColumnInfo

import com.selratec.android.network.Resource

class DocumentUri @Suppress("unused") constructor(@ColumnInfo(name = "uid") val document: Resource<Document>)
