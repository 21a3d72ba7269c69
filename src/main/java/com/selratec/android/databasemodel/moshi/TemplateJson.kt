package com.selratec.android.databasemodel.moshi

import com.selratec.android.basekotlin.TemplateLevel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

/**
 * Json representation class of a Lucid Chart template.
 */
@JsonClass(generateAdapter = true)
data class TemplateJson(
    @Json(name = "document") val docUri: URL,
    @Json(name = "system") val system: Boolean,
    @Json(name = "category") val category: TemplateCategoryJson,
    @Json(name = "levelsRequired") val levelsRequired: List<TemplateLevel>
)
