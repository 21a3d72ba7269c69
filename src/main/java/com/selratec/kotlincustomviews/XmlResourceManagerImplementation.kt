/*
 * Resolves strings through the given Context; copyOfDocString formats the copy_of_doc resource
 * with the document name as its parameter.
 */
package com.selratec.kotlincustomviews

import android.content.Context

class XmlResourceManagerImplementation(private val context: Context): XmlResourceManager {

    override fun getString(resourceId: Int): String = context.getString(resourceId)

    fun getString(resourceId: Int, param: String): String = context.getString(resourceId, param)

    override fun copyOfDocString(docName: String) = getString(R.string.copy_of_doc, docName)

}
