/*
 * Adds exists checks. For collections, a null receiver or a match that is itself null gives false.
 */
package com.selratec.android.basekotlin

fun <T> Collection<T>?.exists(predicate: (T) -> Boolean) = this != null && this.firstOrNull(predicate) != null

fun <T> Array<T>.exists(predicate: (T) -> Boolean) = any(predicate)
