/*
 * Resting states a caller may request; SheetDragging stays outside this subset.
 */
package com.selratec.kotlincustomviews.behaviors

sealed class SlidingBottomSheetBasicStates : SlidingBottomSheetStates()
