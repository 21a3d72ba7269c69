/*
 * Describes a default template record read by Moshi. The companion supplies a MoshiGetter built
 * from a List<DefaultTemplate> adapter, with Http.ok() passed alongside it.
 */
package com.selratec.android.basekotlin

import com.selratec.android.sharedmodel.rest.Http
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.UUID

@JsonClass(generateAdapter = true)
data class DefaultTemplate(
    val id: Int,
    val language: String,
    val documentId: UUID
) {
    companion object {
        @JvmStatic
        fun defaultTemplateGetter(moshi: Moshi) : MoshiGetter<List<DefaultTemplate>> =
            MoshiGetter(
                moshi.adapter(Types.newParameterizedType(List::class.java, DefaultTemplate::class.java)),
                Http.ok()
            )
    }
}
