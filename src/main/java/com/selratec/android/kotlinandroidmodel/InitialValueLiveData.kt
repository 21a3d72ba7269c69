/*
 * Starts with initialValue and returns it in place of any null stored value.
 */
package com.selratec.android.kotlinandroidmodel

import androidx.lifecycle.MutableLiveData

class InitialValueLiveData<T>(private val initialValue: T) : MutableLiveData<T>() {
    init {
        value = initialValue
    }

    override fun getValue(): T = super.getValue() ?: initialValue
}
