package com.selratec.android.kotlinandroidmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

class ThreadSafeInitialValueLiveData<T>(private val initialValue: T): MutableLiveData<T>() {
    init {
        // The initial value lands later on the main thread, and only if no value was set before
        // it, so getValue falls back to initialValue until then.
        Handler(Looper.getMainLooper()).post { if (super.getValue() == null) value = initialValue }
    }

    override fun getValue(): T {
        return super.getValue() ?: initialValue
    }
}
