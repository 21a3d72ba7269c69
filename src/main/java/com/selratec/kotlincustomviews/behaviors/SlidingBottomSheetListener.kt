/*
 * Callback receiving each state change, including dragging.
 */
package com.selratec.kotlincustomviews.behaviors

interface SlidingBottomSheetListener {
    fun onPanelStateChange(newState: SlidingBottomSheetStates)
}
