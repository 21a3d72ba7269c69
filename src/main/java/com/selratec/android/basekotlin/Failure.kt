/*
 * The failed PossibleResult case, holding its LucidError; the out variance lets one value fit any
 * result type.
 */
package com.selratec.android.basekotlin

import com.selratec.android.sharedmodel.lucidresult.LucidError

data class Failure<out T>(val err: LucidError) : PossibleResult<T>()
