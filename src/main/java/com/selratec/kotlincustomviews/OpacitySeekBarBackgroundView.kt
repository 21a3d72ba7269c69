/*
 * Draws a checkerboard with a horizontal gradient over it, running from transparent to a chosen
 * color, inside the view's padding. onSizeChanged works out that inner rectangle and sizes the
 * checkerboard to it. Both onSizeChanged and setColor rebuild the gradient shader, because the
 * gradient's end points come from the rectangle. onDraw paints the checkerboard first, then paints
 * the gradient over it only while a color is set.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.selratec.android.basekotlin.OptionHelpers
import scala.Option

class OpacitySeekBarBackgroundView(ctx: Context, attributeSet: AttributeSet): View(ctx, attributeSet) {

    private val checkerboard = ctx.getDrawable(R.drawable.checkerboard)
    private val paint = Paint()
    private var innerViewSize = Rect(0, 0, 0, 0)
    /**
     * Null means no color, and then onDraw skips the gradient.
     */
    private var color: Int? = null

    /**
     * The gradient spans the inner rect's left to right edge, so it must be rebuilt whenever
     * innerViewSize changes.
     */
    private fun createGradient(color: Int) = LinearGradient(
            innerViewSize.left.toFloat(), 0f, innerViewSize.right.toFloat(), 0f,
            Color.TRANSPARENT, color, Shader.TileMode.CLAMP
            )

    fun setColor(newColor: Option<Int>) = setColor(OptionHelpers.orNull(newColor))

    /**
     * A null color only stops drawing; the previous shader stays on paint.
     */
    private fun setColor(color: Int?) {
        this.color = color
        color?.let { paint.shader = createGradient(it) }

        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val xOffset = paddingLeft
        val yOffset = paddingTop

        // The right edge reduces to w - paddingRight: with w=100, left padding 10 and right
        // padding 5, the rect spans x 10 to 95.
        innerViewSize = Rect(
                xOffset,
                yOffset,
                xOffset + w - paddingLeft - paddingRight,
                yOffset + h - paddingTop - paddingBottom)

        checkerboard?.bounds = innerViewSize

        // If setColor ran before the first layout, its gradient had zero width, so it is rebuilt
        // here.
        color?.let { paint.shader = createGradient(it)}
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        checkerboard?.draw(canvas)
        color?.let { canvas.drawRect(innerViewSize, paint) }
    }
}
