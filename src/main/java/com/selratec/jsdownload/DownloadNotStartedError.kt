/*
 * Builds a Unit failure whose message says downloads were not initiated.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.Failure
import com.selratec.android.sharedmodel.lucidresult.Error

internal fun downloadNotStartedError() =
        Failure<Unit>(Error("Downloads not initiated"))
