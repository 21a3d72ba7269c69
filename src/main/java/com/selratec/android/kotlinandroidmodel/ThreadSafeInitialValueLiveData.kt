package com.selratec.android.kotlinandroidmodel

import androidx.lifecycle.MutableLiveData

class ThreadSafeInitialValueLiveData<T>(private val initialValue: T): MutableLiveData<T>() {
    init {
        // postValue lands later on the main thread, so getValue falls back to initialValue until
        // then.
        postValue(initialValue)
    }

    override fun getValue(): T {
        return super.getValue() ?: initialValue
    }
}
