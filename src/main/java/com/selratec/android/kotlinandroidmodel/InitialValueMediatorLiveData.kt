package com.selratec.android.kotlinandroidmodel

import androidx.lifecycle.MediatorLiveData

/**
 * Allows setting an initial value on a [MediatorLiveData]
 */
@Suppress("UNUSED")
class InitialValueMediatorLiveData<T>(initialValue: T) : MediatorLiveData<T>() {
    /**
     * Setting the value here means observers receive initialValue before any source emits.
     */
    init {
        value = initialValue
    }
}
