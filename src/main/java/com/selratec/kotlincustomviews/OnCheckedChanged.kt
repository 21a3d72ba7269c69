/*
 * Callback that receives the new checked state after a toggle.
 */
package com.selratec.kotlincustomviews

interface OnCheckedChanged {
    fun onCheckedChanged(checked: Boolean)
}
