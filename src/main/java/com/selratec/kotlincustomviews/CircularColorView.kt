/*
 * Draws a circle filled with a settable color and outlined in a theme divider color. The circle is
 * as large as fits inside the padding and is centred along the longer axis. onSizeChanged computes
 * the radius and centre once per size change, and onDraw reuses one Paint, switching it from fill
 * to stroke.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.selratec.android.uimodel.dimensions.DimensionUtil

class CircularColorView(ctx: Context, attributeSet: AttributeSet) : View(ctx, attributeSet) {
    private	val strokeWidth = DimensionUtil.toPx(1, ctx)

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var color = Color.WHITE
    private val strokeColor = context.getThemeColor(R.attr.colorElevatedDivider, R.color.elevatedDivider)

    private var radius = 15f
    private var centerX = 0f
    private var centerY = 0f

    init {
        paint.strokeWidth = strokeWidth
    }

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the stroke lies outside the circle's edge, so the circle is inset by this much and
        // the usable area shrinks by a full stroke width.
        val borderThickness = strokeWidth / 2f

        val viewAreaWidth = (w - paddingLeft - paddingRight) - strokeWidth
        val viewAreaHeight = (h - paddingTop - paddingBottom) - strokeWidth

        // Example: with no padding, a 40 by 60 px view and a 2 px stroke give a 38 by 58 area,
        // radius 19 and centre (20, 30).
        if (viewAreaWidth < viewAreaHeight) {
            radius = viewAreaWidth / 2
            centerX = paddingLeft + borderThickness + radius
            centerY = paddingTop + borderThickness + (viewAreaHeight - viewAreaWidth) / 2 + radius
        }
        else {
            radius = viewAreaHeight / 2
            centerX = paddingLeft + borderThickness + (viewAreaWidth - viewAreaHeight) / 2 + radius
            centerY = paddingTop + borderThickness + radius
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //draw circle
        paint.color = color
        paint.style = Paint.Style.FILL
        canvas.drawCircle(centerX, centerY, radius, paint)
        //draw stroke
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(centerX, centerY, radius, paint)
    }
}
