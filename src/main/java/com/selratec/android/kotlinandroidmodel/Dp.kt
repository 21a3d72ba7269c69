/*
 * Holds a dp count, and its equality, hash and text depend only on that number.
 */
package com.selratec.android.kotlinandroidmodel

class Dp(val dp: Int) {
    override fun toString(): String = dp.toString()

    override fun equals(other: Any?): Boolean = this === other || (other is Dp && dp == other.dp)

    override fun hashCode(): Int = dp.hashCode()
}
