/*
 * Lets a LucidError be logged at error, warn or debug level: a LucidThrowable passes its throwable
 * to the logger, while any other error has its string form appended to the message.
 */
package com.selratec.android.basekotlin.extensions

import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.LucidThrowable
import com.selratec.baselogging.Logger

fun Logger.error(msg: String, err: LucidError, tag: String) {
    (err as? LucidThrowable)?.let {
        this.error(msg, it.e(), tag)
    } ?: this.error("$msg caused by $err", null, tag)
}

fun Logger.warn(msg: String, err: LucidError, tag: String) {
    (err as? LucidThrowable)?.let {
        this.warn(msg, it.e(), tag)
    } ?: this.warn("$msg caused by $err", null, tag)
}

fun Logger.debug(msg: String, err: LucidError, tag: String) {
    (err as? LucidThrowable)?.let {
        this.debug(msg, it.e(), tag)
    } ?: this.debug("$msg caused by $err", null, tag)
}

/**
 * Plain debug call that passes null as the throwable.
 */
fun Logger.debug(msg: String, tag: String) =
        this.debug(msg, null, tag)
