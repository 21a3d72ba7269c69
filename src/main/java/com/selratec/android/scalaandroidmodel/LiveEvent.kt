package com.selratec.android.scalaandroidmodel

import androidx.lifecycle.MutableLiveData

/**
 * LiveData that carries one-off events. Consumers handle a value, then set it back to null, and
 * ignore nulls.
 */
class LiveEvent<T> : MutableLiveData<T>()
