/*
 * Maps a TemplateType to its integer id and back again.
 */
package com.selratec.android.databasemodel

import com.selratec.android.kotlinmodel.TemplateType

class TemplateConverters {
  fun fromTemplateStatus(s: TemplateType): Int = s.id

  fun intToTemplateStatus(i: Int): TemplateType {
    // Any id that no TemplateType carries falls back to SYSTEM instead of failing.
    return TemplateType.values().firstOrNull { t -> t.id == i } ?: TemplateType.SYSTEM
  }
}
