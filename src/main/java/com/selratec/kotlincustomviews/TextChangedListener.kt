/*
 * Callback that receives the whole current text after an edit.
 */
package com.selratec.kotlincustomviews

interface TextChangedListener {
    fun onTextChanged(text: String)
}
