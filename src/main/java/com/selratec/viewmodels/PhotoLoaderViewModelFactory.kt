/*
 * Creates ViewModels tied to a SavedStateRegistryOwner: PhotoLoaderViewModel gets the held
 * PhotoModel and Logger plus the SavedStateHandle passed in by the base factory, while any other
 * class is built reflectively.
 */
package com.selratec.viewmodels

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.selratec.android.kotlinandroidmodel.PhotoModel
import com.selratec.android.logging.Logger

class PhotoLoaderViewModelFactory(
    private val photoModel: PhotoModel,
    private val logger: Logger,
    owner: SavedStateRegistryOwner,
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        savedStateHandle: SavedStateHandle,
    ): T = if (modelClass == PhotoLoaderViewModel::class.java) {
        PhotoLoaderViewModel(photoModel, logger, savedStateHandle) as T
    } else {
        // Throws at runtime if the class lacks an accessible no-argument constructor.
        modelClass.newInstance()
    }
}
