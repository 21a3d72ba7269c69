/*
 * Builds Material snackbars recoloured from the current theme. make creates the snackbar and
 * setStyles sets the background, message layout and action colour. Where the theme lacks an
 * attribute, colours fall back to this module's colour resources.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.Snackbar

class SnackbarUtil {

    /** Creates a snackbar styled with the theme colors */
    fun make(
        view: View,
        @StringRes message: Int,
        duration: Int,
        context: Context
    ): Snackbar {
        val snackbar = Snackbar.make(view, message, duration)
        setStyles(snackbar, context)
        return snackbar
    }

    private fun setStyles(snackbar: Snackbar, context: Context): Snackbar {
        // Uses the colorBar theme value when it resolves, otherwise R.color.bar.
        val backgroundColor = context.getThemeColor(R.attr.colorBar, R.color.bar)
        snackbar.view.setBackgroundColor(backgroundColor)

        // The !! throws if the Material layout has no snackbar_text view.
        val textView =
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        textView.maxLines = 4
        // The message shrinks uniformly from 15sp down to 8sp in 1sp steps to fit within four
        // lines.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView,
            8,
            15,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
        textView.gravity = Gravity.CENTER_VERTICAL

        val buttonColor = context.getThemeColor(R.attr.colorInteractive, R.color.interactive)
        snackbar.setActionTextColor(buttonColor)

        return snackbar
    }

    companion object
}
