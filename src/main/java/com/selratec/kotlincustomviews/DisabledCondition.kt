/*
 * A single-method rule that can keep the button disabled, given the current text.
 */
package com.selratec.kotlincustomviews

fun interface DisabledCondition {
    fun isDisabled(edittextContents: CharSequence): Boolean
}
