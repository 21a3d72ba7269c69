/*
 * Gathers a photo, either from a camera capture or from a URI the user picks, then checks its MIME
 * type and size, compresses it through PhotoModel and emits the result for upload. Both paths end
 * in beginPhotoUpload, and its size check sends small files straight to compressBitmap. Larger
 * files raise a size bottom sheet, and the UI must then call scaleAndUploadBitmap. The photo URI,
 * temporary file path and upload type live in the SavedStateHandle, and clearLoadingState resets
 * all three.
 */
package com.selratec.viewmodels

import android.net.Uri

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.beacon.events.ShapeAddedMethod
import com.selratec.android.kotlinandroidmodel.ImageDetails
import com.selratec.android.kotlinandroidmodel.InitialValueLiveData
import com.selratec.android.kotlinandroidmodel.PhotoModel
import com.selratec.android.logging.Logger
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.android.sharedmodel.lucidresult.IncompatibleFile

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoLoaderViewModel (
        private val photoModel: PhotoModel,
        private val logger: Logger,
        savedStateHandle: SavedStateHandle
): ViewModel() {
    companion object {
        @JvmField
        val SupportedImageFileTypes = arrayOf("image/jpeg", "image/png", "image/gif", "image/webp", "image/bmp")
    }
    private val logTag = "PhotoLoaderViewModel"
    private val mutableShowProgressBar = InitialValueLiveData(false)
    val showProgressBar: LiveData<Boolean> = mutableShowProgressBar
    val intentTakePhoto = LiveEvent<Uri>()
    val showPhotoSizeBottomSheet = LiveEvent<SizeBottomSheetDetails>()
    val uploadImage = LiveEvent<ImageToUploadData>()
    val showError = LiveEvent<ImageUploadError>()
    /**
     * Kept in the SavedStateHandle so the values outlive process recreation while the camera app
     * is in the foreground; takePhoto sets the path before the intent and processPhotoFromCamera
     * reads it back.
     */
    private val photoUri = savedStateHandle.getLiveData<Uri?>("PhotoUri")
    private val filePath = savedStateHandle.getLiveData<String?>("FilePath")
    /**
     * The type of upload event that triggered the photo gather. Used for analytics
     */
    private val uploadType  = savedStateHandle.getLiveData<ShapeAddedMethod?>("ImageUploadType")

    /**
     * LiveData values are set on the main thread here, so callers may run on any dispatcher. The
     * state is cleared before the error is emitted so the temporary file is deleted and the
     * spinner is hidden.
     */
    suspend fun abortWithError(e: ImageUploadError) {
        withContext(Dispatchers.Main) {
            clearLoadingState()
            showError.value = e
        }
    }

    fun clearLoadingState() {
        photoUri.value = null
        uploadType.value = null

        // The deletion runs in a separate coroutine with the captured path, while the path itself
        // is nulled at once; the file may therefore still exist briefly after this returns.
        filePath.value?.let {
            viewModelScope.launch {
                photoModel.deleteFile(File(it))
            }
            filePath.value = null
        }
        mutableShowProgressBar.value = false
    }

    fun takePhoto() {
        clearLoadingState()
        viewModelScope.launch {
            mutableShowProgressBar.value = true
            uploadType.value = ShapeAddedMethod.TOOK_PHOTO
            // On success the temporary file path is stored before the camera intent fires, and the
            // spinner is hidden because the camera app takes over the screen.
            when (val result = photoModel.createAppExternalImageFile()) {
                is Success -> {
                    val outputFile = result.result
                    filePath.value = outputFile.filePath
                    mutableShowProgressBar.value = false
                    intentTakePhoto.value = outputFile.uri
                }
                is Failure -> {
                    val fileCreateException = result.err
                    abortWithError(ImageFileError)
                }
            }
        }
    }

    fun importPhoto(uri: Uri) {
        clearLoadingState()
        uploadType.value = ShapeAddedMethod.INSERTED_IMAGE_FROM_PHONE
        mutableShowProgressBar.value = true
        viewModelScope.launch {
            when (val result = photoModel.loadImageDetails(uri, null)) {
                is Success -> {
                    val imageDetails = result.result
                    beginPhotoUpload(uri, imageDetails)
                }
                is Failure -> {
                    val fileError = result.err
                    abortWithError(ImageFileError)
                }
            }
        }
    }

    fun processPhotoFromCamera() {
        // Process captured photo from the camera intent
        mutableShowProgressBar.value = true
        viewModelScope.launch {
            // A null path means no capture is pending, for example after clearLoadingState ran, so
            // the code logs the problem and resets the state instead of loading details.
            val containedFilePath = filePath.value
            if (containedFilePath != null) {
                val photoFile = File(containedFilePath)
                val uri = Uri.fromFile(photoFile)
                val fileSize = photoModel.fileSize(photoFile)
                when (val imageDetailsResult = photoModel.loadImageDetails(uri, fileSize)) {
                    is Success -> {
                        val imageDetails = imageDetailsResult.result
                        // The capture is copied into the MediaStore and the temporary file is
                        // deleted, so the upload uses the content URI rather than the app-private
                        // file.
                        when (val contentUriResult = photoModel.copyToMediaStore(photoFile, imageDetails.mimeType)) {
                            is Success -> {
                                val contentUri = contentUriResult.result
                                photoModel.deleteFile(photoFile)
                                filePath.value = null
                                beginPhotoUpload(contentUri, imageDetails)
                            }
                            is Failure -> {
                                val copyError = contentUriResult.err
                                abortWithError(ImageFileError)
                            }
                        }
                    }
                    is Failure -> {
                        val fileError = imageDetailsResult.err
                        abortWithError(ImageFileError)
                    }
                }
            } else {
                logger.error("no file path to process", null, logTag)
                clearLoadingState()
            }
        }
    }

    suspend fun beginPhotoUpload(
            uri: Uri,
            imageDetails: ImageDetails
    ) {
        // The URI is stored so scaleAndUploadBitmap can find it after the user answers the size
        // bottom sheet.
        photoUri.value = uri
        if (SupportedImageFileTypes.contains(imageDetails.mimeType)) {
            // The limit is in bytes, so a 350000-byte image opens the bottom sheet with both sizes
            // and the spinner off. A 150000-byte image is compressed at scale 1 with the spinner
            // still showing.
            if (imageDetails.fileSize > 200000) {
                mutableShowProgressBar.value = false
                showPhotoSizeBottomSheet.value = SizeBottomSheetDetails(imageDetails.fileSize, imageDetails.fileSizeInMemory)
            } else {
                // send to server
                compressBitmap(uri, 1)
            }
        } else {
            abortWithError(UnsupportedImageMimeType)
        }
    }

    /**
     * The scale comes from the user's choice in the size bottom sheet. If no URI was stored, the
     * code logs an error and resets the state instead of uploading.
     */
    fun scaleAndUploadBitmap(scale: Int) {
        mutableShowProgressBar.value = true
        viewModelScope.launch {
            photoUri.value?.let {
                    toUpload ->
                compressBitmap(
                        imageUri = toUpload,
                        scale = scale
                )
            } ?: run {
                logger.error("uri missing", null, logTag)
                clearLoadingState()
            }
        }
    }

    @VisibleForTesting
    suspend fun compressBitmap(
            imageUri: Uri,
            scale: Int) {
        // compress the file in the photoModel
        withContext(Dispatchers.Main) {
            when (val imageConvertResult = photoModel.compressBitmap(imageUri, scale)) {
                is Success -> {
                    // uploadType is read here, before clearLoadingState nulls it, so the emitted
                    // data still carries the method for analytics.
                    val uploadData = ImageToUploadData(imageConvertResult.result, uploadType.value)
                    uploadImage.value = uploadData
                    clearLoadingState()
                }
                is Failure -> {
                    val e = imageConvertResult.err
                    // IncompatibleFile from compression maps to the unsupported-type error; every
                    // other failure is reported as a generic file error.
                    if (e is IncompatibleFile) {
                        abortWithError(UnsupportedImageMimeType)
                    } else {
                        abortWithError(ImageFileError)
                    }
                }
            }
        }
    }
}
