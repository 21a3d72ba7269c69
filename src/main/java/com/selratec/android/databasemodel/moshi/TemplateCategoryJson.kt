package com.selratec.android.databasemodel.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Json representation class of a Lucid Chart template category.
 */
@JsonClass(generateAdapter = true)
data class TemplateCategoryJson(
    @Json(name = "name") val name: String
)
