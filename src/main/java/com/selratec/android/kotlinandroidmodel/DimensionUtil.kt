/*
 * Converts pixels to dp by dividing by densityDpi over the default density and rounding, so at 480
 * dpi the ratio is 3 and 300 px gives 100 dp.
 */
package com.selratec.android.kotlinandroidmodel

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.roundToInt

object DimensionUtil {
    private fun getPxDensityRatio(context: Context): Float {
        val res = context.resources
        val metrics = res.displayMetrics
        return metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
    }

    private fun toDp(px: Int, densityRatio: Float) = (px / densityRatio).roundToInt()

    fun toDp(px: Int, context: Context) = toDp(px, getPxDensityRatio(context))
}
