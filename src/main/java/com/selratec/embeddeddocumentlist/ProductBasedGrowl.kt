/*
 * Growls whose page functions receive a product argument when displayed.
 */
package com.selratec.embeddeddocumentlist

enum class ProductBasedGrowl(val key: String) {
    EditorCrashed("editorCrashed"),
    WebGlMissing("webGlMissing");
}
