package com.selratec.android.kotlinandroidmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

/**
 * Safely create a lifecycle aware coroutine from fragment's view lifecycle owner. Whether you should use this
 * depends on whether you want the coroutine to outlive the view lifecycle or not.
 */
fun Fragment.safeLaunchWhenViewResumed(func: suspend () -> Unit) {
    // Does nothing when there is no view lifecycle owner yet or any longer, so func may never run.
    viewLifecycleOwnerLiveData.value?.lifecycleScope?.launchWhenResumed {
        func()
    }
}
