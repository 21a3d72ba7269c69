/*
 * A horizontal pill-shaped view built from the chip_view layout. setLabel shows the label text and
 * passes the same label to the icon's setTextFrom.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.selratec.kotlincustomviews.databinding.ChipViewBinding

class ChipView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    private val inflater = LayoutInflater.from(context)
    /**
     * Inflating with this as the parent puts the layout's views directly into this LinearLayout.
     */
    private val chipView = ChipViewBinding.inflate(inflater, this)
    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.chip_background)
    }

    fun setLabel(label: String) {
        chipView.chipName.text = label
        chipView.chipIcon.setTextFrom(label)
    }
}
