/*
 * A vertical placeholder showing a text and an optional icon, both configured only from XML
 * attributes read once in init. The text falls back to "Empty" in black. A given icon is tinted
 * and drawn at reduced opacity. Without an icon, its view is removed from the layout.
 */
package com.selratec.kotlincustomviews

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.selratec.kotlincustomviews.databinding.EmptyStateBinding

class EmptyState(context: Context, private val attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val emptyStateView: EmptyStateBinding = EmptyStateBinding.inflate(inflater, this)

    init {
        orientation = VERTICAL
        setupEmptyState()
    }

    @SuppressLint("Recycle")
    private fun setupEmptyState() {
        // The recycle() call at the end must stay reachable from every path through this method.
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.EmptyState, 0, 0)
        val emptyStateText = typedArray.getString(R.styleable.EmptyState_emptyStateText) ?: "Empty"
        val textColor: Int = typedArray.getColor(R.styleable.EmptyState_emptyStateTextColor, Color.BLACK)
        emptyStateView.emptyStateText.apply {
            text = emptyStateText
            setTextColor(textColor)
        }
        val icon: Drawable? = typedArray.getDrawable(R.styleable.EmptyState_emptyStateIcon)
        // The tint defaults to black when the attribute is absent, and it is read even when no
        // icon follows.
        val tintColor: Int = typedArray.getColor(R.styleable.EmptyState_emptyStateIconColor, Color.BLACK)
        emptyStateView.emptyStateIcon.also { imageView ->
            if (icon != null) {
                imageView.apply {
                    setImageDrawable(icon)
                    imageTintList = ColorStateList.valueOf(tintColor)
                    // 0.75 × 255 = 191.25, which truncates to 191 of 255, about 75% opacity.
                    imageAlpha = 0.75f.times(255).toInt()
                }
            } else {
                // GONE rather than INVISIBLE, so only the text takes up space.
                imageView.visibility = GONE
            }
        }
        typedArray.recycle()
    }
}
