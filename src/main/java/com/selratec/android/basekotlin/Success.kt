package com.selratec.android.basekotlin

/**
 * generic wrapper that tells us we succeeded on our task and passes along the result
 */
data class Success<out T> (val result: T) : PossibleResult<T>()
