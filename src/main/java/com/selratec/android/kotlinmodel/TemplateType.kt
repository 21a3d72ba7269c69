/*
 * Two template kinds, each carrying a fixed integer id.
 */
package com.selratec.android.kotlinmodel

enum class TemplateType(val id: Int) {
  SYSTEM(1), USER(2)
}
