/*
 * A compound view that shows a title and a subtitle text. It inflates its binding into itself,
 * seeds both texts from the title and subtitle XML attributes, and lets code replace either text
 * later.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.selratec.kotlincustomviews.databinding.StackedTextViewBinding

class StackedTextView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    /**
     * Initialised before the init block runs, so both text views exist when the attributes are
     * applied.
     */
    private val stackedTextView =
        StackedTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = ctx.theme.obtainStyledAttributes(
            attrs, R.styleable.StackedTextView, 0, 0
        )
        try {
            // getString returns null for an attribute left out of the XML, which leaves that text
            // view empty.
            val title = typedArray.getString(R.styleable.StackedTextView_title)
            val subtitleText = typedArray.getString(R.styleable.StackedTextView_subtitle)

            stackedTextView.titleText.text = title
            stackedTextView.subtitleText.text = subtitleText
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    fun setTitle(newTitle: String) {
        stackedTextView.titleText.text = newTitle
    }

    fun setSubtitle(newSubtitle: String) {
        stackedTextView.subtitleText.text = newSubtitle
    }
}
