/*
 * Root of every sheet state, resting or in motion.
 */
package com.selratec.kotlincustomviews.behaviors

sealed class SlidingBottomSheetStates
