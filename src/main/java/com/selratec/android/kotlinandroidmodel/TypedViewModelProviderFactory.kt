/*
 * Adapts ViewModelProvider.Factory so a subclass only supplies createViewModel.
 */
package com.selratec.android.kotlinandroidmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class TypedViewModelProviderFactory<VM: ViewModel> : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(viewModelClass: Class<T>): T {
        // The requested class is never checked, so callers must request VM itself.
        return createViewModel() as T
    }

    abstract fun createViewModel(): VM
}
