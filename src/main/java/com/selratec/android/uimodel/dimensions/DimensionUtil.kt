package com.selratec.android.uimodel.dimensions

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.roundToInt

/**
 * Converts between dp and px with the screen density (densityDpi / 160).
 */
object DimensionUtil {
    fun toPx(dp: Int, ctx: Context): Float =
        dp * ctx.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT

    fun toDp(px: Int, pxPerDp: Float): Int = (px / pxPerDp).roundToInt()
}
