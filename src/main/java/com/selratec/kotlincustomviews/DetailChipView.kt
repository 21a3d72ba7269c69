/*
 * Shows a chip's main label, an icon built from that same label, and an optional subtitle. The
 * layout inflates its binding into itself and colours the two text views once from XML attributes
 * in init. fillInData then pushes a BaseChipData into the views, and the adapter calls it again
 * each time it rebinds a row.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.kotlincustomviews.databinding.DetailChipInfoBinding

class DetailChipView(context: Context, val attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    private val inflater = LayoutInflater.from(context)
    /**
     * Field initialisers run before init, so the binding already exists when setupTextColor reads
     * its views.
     */
    private val detailChipInfo = DetailChipInfoBinding.inflate(inflater, this)

    init {
        setupTextColor()
    }

    private fun setupTextColor() {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.DetailChipView, 0, 0).apply {
            val labelColor         = getColor(R.styleable.DetailChipView_labelColor,       Color.BLACK)
            val subtitleTextColor   = getColor(R.styleable.DetailChipView_subTitleColor,  Color.BLACK)
            detailChipInfo.mainLabel.setTextColor(labelColor)
            detailChipInfo.subtitle.setTextColor(subtitleTextColor)
            // Black is used for any colour attribute that is absent, and the array is recycled
            // only after both colours are read.
            recycle()
        }
    }

    fun fillInData(chipData: BaseChipData) {
        val mainLabelString = chipData.mainLabel
        detailChipInfo.mainLabel.apply {
            text = mainLabelString
        }
        // The icon is given the same string as the main label.
        detailChipInfo.contactIcon.setTextFrom(mainLabelString)
        detailChipInfo.subtitle.apply {
            val subTitle = chipData.subtitle
            val hasSubTitle = subTitle != null
            // A null subtitle is set to GONE so it takes no space, and a later non-null value
            // makes it VISIBLE again, which matters when a reused row changes items.
            if (hasSubTitle) {
                text = subTitle
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
