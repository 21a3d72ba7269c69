/*
 * Names the animation resources used for forward and back navigation.
 */
package com.selratec.android.kotlinandroidmodel

object Transitions {
    @JvmStatic
    val enter = R.anim.enter_from_right
    @JvmStatic
    val popBackStackEnter = R.anim.enter_from_left
}
