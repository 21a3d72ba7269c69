/*
 * Transient state while dragged or settling; setState cannot request it.
 */
package com.selratec.kotlincustomviews.behaviors

object SheetDragging : SlidingBottomSheetStates()
