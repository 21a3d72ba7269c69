package com.selratec.kotlincustomviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.uimodel.dimensions.DimensionUtil

import kotlin.math.floor

import scala.Option

class ColorPickerView(ctx: Context, attributeSet: AttributeSet) : View(ctx, attributeSet) {
    // The last selected color, which may differ from showingColor.
    private var actualColor: Int? = null
    // The color showing, which may be temporary (preview)
    private var showingColor: Int? = null
    // The left side of the color palette
    private var startX = 0f
    // The top of the color palette
    private var startY = 0f
    // The height of each color cell
    private var colorHeight = 0f
    // The width of each color cell
    private var colorWidth = 0f
    // The height of each color cell - stroke width (so the cells aren't highly weighted)
    private var colorHeightNoStroke = 0f
    // The width of each color cell - stroke width (so the cells aren't highly weighted)
    private var colorWidthNoStroke = 0f
    // The width of the strokes for each cell
    private val strokeWidth = DimensionUtil.toPx(3, ctx)
    // An area to represent the full bounding area of the colors used.
    private var colorRect = RectF(0f, 0f, 0f, 0f)

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colorChangeListeners = mutableListOf<ColorPickerViewListener>()

    init {
        paint.strokeWidth = strokeWidth
    }

    private val columns = 9
    private val rows = 4

    /**
     * Cells are taken in this array order, filling a row of columns before moving on.
     */
    private val colors = ctx.getColorsFromTypedArray(R.array.color_picker_colors)

    fun setColor(optionNewColor: Option<Int>) {
        setColor(OptionHelpers.orNull(optionNewColor))
    }

    private fun setColor(newColor: Int?) {
        internalSetColor(newColor)
        // only persist permanent selections
        actualColor = newColor
    }

    private fun internalSetColor(newColor: Int?) {
        showingColor = newColor
        invalidate()
    }

    fun addOnColorChangeListener(listener: ColorPickerViewListener) {
        colorChangeListeners += listener
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The grid is inset by half a stroke so the selection outline is not clipped at the left
        // or top edge.
        val gridStart = strokeWidth / 2f
        startX = paddingLeft + gridStart
        startY = paddingTop + gridStart
        val workingWidth = w - paddingLeft - paddingRight
        val workingHeight = h - paddingTop - paddingBottom

        colorRect = RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            workingWidth + paddingLeft.toFloat(),
            workingHeight + paddingTop.toFloat())

        // With a 900px wide working area and 9 columns each cell is 100px wide, of which 100 minus
        // the stroke width is painted.
        colorWidth = workingWidth / columns.toFloat()
        colorWidthNoStroke = colorWidth - strokeWidth
        colorHeight = workingHeight / rows.toFloat()
        colorHeightNoStroke = colorHeight - strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        colors.forEachIndexed { index, color ->
            paint.color = color

            paint.style = Paint.Style.FILL_AND_STROKE

            // Cell column is the index modulo columns.
            val cellX = index % columns
            // The row here comes from index minus column modulo rows, whereas touches map a cell
            // back to cellX + cellY * columns.
            val cellY = (index - cellX) % rows

            val x = startX + cellX * colorWidth
            val y = startY + cellY * colorHeight

            canvas.drawRect(x, y, x + colorWidthNoStroke, y + colorHeightNoStroke, paint)

            // The ring is drawn only for the showing color, so a null selection leaves every cell
            // plain.
            if (showingColor != null && color == showingColor) {
                // The first cell gets a black outline instead of white.
                if (index == 0) {
                    paint.color = Color.BLACK
                } else {
                    paint.color = Color.WHITE
                }
                paint.style = Paint.Style.STROKE
                canvas.drawRect(x, y, x + colorWidthNoStroke, y + colorHeightNoStroke, paint)
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            // Each of these events is consumed, so the gesture keeps coming to this view while the
            // finger moves.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val x = ev.x
                val y = ev.y

                // colorRect covers the padded area, which starts half a stroke before the grid, so
                // a touch in that band is taken as the nearest cell of the grid.
                if (colorRect.contains(x, y)) {
                    val cellX: Int = floor((x - startX) / colorWidth).toInt().coerceIn(0, columns - 1)
                    val cellY: Int = floor((y - startY) / colorHeight).toInt().coerceIn(0, rows - 1)
                    val colorIndex = cellX + cellY * columns
                    // A hit outside the colors list, for example beyond the last cell, reverts any
                    // preview.
                    if (colorIndex < 0 || colorIndex >= colors.size) {
                        clearPreview()
                    } else {
                        val colorTouched = colors[colorIndex]

                        // Only lifting the finger commits the color and tells listeners it is
                        // final; down and move only preview.
                        if (ev.action == MotionEvent.ACTION_UP) {
                            setColor(colorTouched)
                            colorChangeListeners.forEach { listener ->
                                listener.onColorChanged(colorTouched, false)
                            }
                        } else if (showingColor == null || showingColor != colorTouched) {
                            // Only preview a color that isn't already showing.
                            internalSetColor(colorTouched)
                            colorChangeListeners.forEach { listener ->
                                listener.onColorChanged(colorTouched, true)
                            }
                        }
                    }
                } else {
                    clearPreview()
                }
                // The event is consumed
                true
            }
            // A cancelled gesture drops the preview and restores the committed color.
            MotionEvent.ACTION_CANCEL -> {
                clearPreview()
                true
            }
            else -> false
        }
    }

    fun clearPreview() {
        // Reverts to the last committed color, or none, and notifies onCancelled even when no
        // preview was showing.
        internalSetColor(actualColor)
        colorChangeListeners.forEach { listener ->
            listener.onCancelled()
        }
    }
}
