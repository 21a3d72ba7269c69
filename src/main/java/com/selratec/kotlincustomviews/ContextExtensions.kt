package com.selratec.kotlincustomviews

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes

/**
 * Resolves the theme attribute with references followed, falling back to the color resource when
 * the theme does not define it.
 */
fun Context.getThemeColor(attr: Int, @ColorRes defaultColor: Int): Int {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(attr, typedValue, true)) {
        typedValue.data
    } else {
        getColor(defaultColor)
    }
}

/**
 * Reads an array resource of colours; an entry that is no colour reads as 0.
 */
fun Context.getColorsFromTypedArray(@ArrayRes id: Int): IntArray {
    val typedArray = resources.obtainTypedArray(id)
    val colors = IntArray(typedArray.length()) { typedArray.getColor(it, 0) }
    typedArray.recycle()
    return colors
}
