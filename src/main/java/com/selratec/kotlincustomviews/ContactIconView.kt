/*
 * A circular text badge showing the upper-cased first character of a string, tinted with a palette
 * color picked from that character's code point.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

class ContactIconView(context: Context, attributeSet: AttributeSet) : AppCompatTextView(context, attributeSet) {
    private val colors = context.getColorsFromTypedArray(R.array.contact_icon_colors)

    init {
        setBackgroundResource(R.drawable.icon_circle)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        val textColor = context.getThemeColor(R.attr.colorText, R.color.text)
        setTextColor(textColor)
    }

    fun setTextFrom(source: String) {
        val trimmedSource = source.trim()
        // Blank or whitespace-only input keeps any earlier text and uses the first palette color.
        val color = if(trimmedSource.isNotEmpty()) {
            // Taking a whole code point keeps a character outside the basic plane intact instead
            // of splitting a surrogate pair.
            val codePoint = trimmedSource.codePointAt(0)
            val first = String(Character.toChars(codePoint)).toUpperCase()
            text = first
            // Example: with a 5-color palette, "Bob" gives code point 66, so the index is 66 % 5 =
            // 1.
            colors[codePoint % colors.size]
        } else {
            colors.first()
        }
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
