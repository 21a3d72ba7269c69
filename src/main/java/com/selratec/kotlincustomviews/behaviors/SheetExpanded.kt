/*
 * Resting state with the top at minTop, showing all content.
 */
package com.selratec.kotlincustomviews.behaviors

object SheetExpanded : SlidingBottomSheetBasicStates()
