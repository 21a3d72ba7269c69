/*
 * Describes the JSON shape of a document with an optional template and a map of plugin flags. It
 * converts that shape into the Document and Template models, and Moshi's generated adapter reads
 * and writes it.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.Template
import com.selratec.android.kotlinmodel.TemplateType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentAndTemplateJson(
    @Json(name = "document")
    val documentJson: DocumentJson,
    @Json(name = "template")
    val templateJson: TemplateJson?,
    @Json(name = "plugins") val plugins: Map<String, Boolean>)
{
    /**
     * A missing isExternalDoc value counts as false.
     */
    val isExternalDoc: Boolean
        get() = documentJson.isExternalDoc ?: false

    /**
     * A missing template or a missing system flag both count as not a system template.
     */
    val isSystemTemplate
        get() = templateJson?.system == true

    /**
     * Returns null when there is no template. Otherwise the title and thumbnail come from the
     * document, and the type comes from the system flag.
     */
    fun toTemplate(): Template? = templateJson?.run {
            Template(docUri,
                if (system) TemplateType.SYSTEM else TemplateType.USER,
                category.name,
                documentJson.title,
                documentJson.thumbnail,
                plugins.keys.toTypedArray())
        }

    fun toDocument(): Document = documentJson.toDocument()
}
