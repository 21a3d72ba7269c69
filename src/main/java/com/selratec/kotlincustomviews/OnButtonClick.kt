/*
 * Plain interface, so Kotlin callers implement it with an object expression.
 */
package com.selratec.kotlincustomviews

interface OnButtonClick {
    fun onClick()
}
