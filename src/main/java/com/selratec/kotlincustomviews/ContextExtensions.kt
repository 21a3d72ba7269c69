package com.selratec.kotlincustomviews

import android.content.Context
import android.util.TypedValue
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
