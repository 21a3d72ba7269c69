/*
 * Resting state whose sheet top sits at a given offset, clamped when applied.
 */
package com.selratec.kotlincustomviews.behaviors

data class SheetAnchored(val at: Int) : SlidingBottomSheetBasicStates()
