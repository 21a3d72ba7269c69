/*
 * Lets map be called as a method, delegating to Transformations.map.
 */
package com.selratec.android.kotlinandroidmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

fun <A, B> LiveData<A>.map(transformation: (A) -> B): LiveData<B> = Transformations.map(this, transformation)
