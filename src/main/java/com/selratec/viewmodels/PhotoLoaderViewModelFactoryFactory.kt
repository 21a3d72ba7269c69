/*
 * Keeps the PhotoModel and Logger so callers supply only the owner; each create call returns a new
 * factory.
 */
package com.selratec.viewmodels

import androidx.savedstate.SavedStateRegistryOwner
import com.selratec.android.kotlinandroidmodel.PhotoModel
import com.selratec.android.logging.Logger

class PhotoLoaderViewModelFactoryFactory(
    private val photoModel: PhotoModel,
    private val logger: Logger,
) {
    fun create(owner: SavedStateRegistryOwner): PhotoLoaderViewModelFactory = PhotoLoaderViewModelFactory(photoModel, logger, owner)
}
