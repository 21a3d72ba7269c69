package com.selratec.kotlincustomviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.viewpager.widget.ViewPager
import com.selratec.android.uimodel.dimensions.DimensionUtil

class StylesViewPager(ctx: Context, attributeSet: AttributeSet): ViewPager(ctx, attributeSet) {

    // Allow up to 7 dp of movement
    private val maxScrollDelta = DimensionUtil.toPx(7, ctx)

    // Do not allow the whole view pager to slide if the user is sliding a SeekBar
    // including the color pickers
    override fun canScroll(view: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return when {
            // A SeekBar or color picker keeps the gesture only for small moves under 7 dp; larger
            // drags page the pager.
            view is SeekBar || view is ColorPickerView -> Math.abs(dx) < maxScrollDelta
            else -> super.canScroll(view, checkV, dx, x, y)
        }
    }

}
