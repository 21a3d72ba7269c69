/*
 * Resting state placing the sheet top at the screen-percentage auto position.
 */
package com.selratec.kotlincustomviews.behaviors

object SheetAutoHeight : SlidingBottomSheetBasicStates()
