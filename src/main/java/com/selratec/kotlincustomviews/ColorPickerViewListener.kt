/*
 * Receives chosen or previewed colors, and the cancelling of a preview.
 */
package com.selratec.kotlincustomviews

interface ColorPickerViewListener {
  fun onColorChanged(color: Int, preview: Boolean)
  fun onCancelled()
}
