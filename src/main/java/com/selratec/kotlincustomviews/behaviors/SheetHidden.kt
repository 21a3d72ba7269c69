/*
 * Resting state with the sheet top at the parent's bottom edge.
 */
package com.selratec.kotlincustomviews.behaviors

object SheetHidden : SlidingBottomSheetBasicStates()
