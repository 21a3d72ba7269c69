/*
 * Converts between Scala Option and Kotlin nullables: an empty Option becomes null, and null
 * becomes an empty Option.
 */
package com.selratec.android.basekotlin

import scala.Option
import scala.Some

object OptionHelpers {
    fun <A> orNull(opt: Option<A>): A? =
        if (opt.isEmpty) null
        else opt.get()
    @JvmName("optionOrNull")
    fun <A> Option<A>.orNull(): A? = orNull(this)
    fun <A> fromNullable(o: A?): Option<A> =
        if (o == null) Option.empty()
        else Some(o)
}
