/*
 * Wraps a pixel count, compares two instances by that count, and converts it to Dp using a
 * context.
 */
package com.selratec.android.kotlinandroidmodel

import android.content.Context

class Px(private val px: Int) {
    fun toDp(ctx: Context) = Dp(DimensionUtil.toDp(px, ctx))

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is Px -> px == other.px
            else -> false
        }
    }
    
    override fun hashCode(): Int {
        return px.hashCode()
    }

    override fun toString(): String {
        return "Px(px=$px)"
    }
}
