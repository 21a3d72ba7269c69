/*
 * Handles image files for an Android app: it creates a JPEG file in app-specific external storage
 * and shares it through a FileProvider, copies a file into the shared pictures collection, reads
 * an image's MIME type and sizes without decoding its pixels, and turns an image into an upright
 * base64 data URI. Each public suspending method moves blocking I/O onto Dispatchers.IO and
 * catches exceptions. Methods that return PossibleResult give Success or Failure and log each
 * Failure under one tag. copyToMediaStore chooses a pending MediaStore row on Android Q and later,
 * or a direct write plus media scan on older versions. loadImageDetails and compressBitmap share
 * decodeBitmap, whose Options argument carries the decoded bounds and MIME type back to the
 * caller.
 */
package com.selratec.android.kotlinandroidmodel

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.logging.Logger
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.IncompatibleFile
import com.selratec.android.sharedmodel.lucidresult.Unknown
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoModel(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    val logger: Logger
) {
    private val logTag = "PhotoModel"
    /**
     * Create a JPG file in the app's external pictures directory
     *
     * @return the content URI and path of the newly created file
     */
    suspend fun createAppExternalImageFile(): PossibleResult<UriAndFilePath> {
        // The UUID only forms the prefix; createTempFile appends its own random digits and the
        // .jpg suffix when it creates the file.
        val imageFileName = "JPG_${UUID.randomUUID()}"
        // getExternalFilesDir returns null when shared storage is unavailable; the when below
        // turns that into a Failure instead of throwing.
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return withContext(Dispatchers.IO) {
            val result = try {
                when (storageDir) {
                    null -> Failure(Error("external files dir null"))
                    else -> {
                        val imageFile = createFile(storageDir, imageFileName)
                        // The authority must match a FileProvider declared in the manifest whose
                        // paths cover this directory; otherwise getUriForFile throws and the catch
                        // reports it as Unknown.
                        val imageFileUri = FileProvider.getUriForFile(
                            context,
                            "com.selratec.android.chart.fileprovider",
                            imageFile
                        )
                        Success(UriAndFilePath(imageFileUri, imageFile.path))
                    }
                }
            } catch (e: Exception) {
                Failure(Unknown(e))
            }

            // Logging after the try covers both the null-directory Failure and a caught exception.
            if (result is Failure) {
                logger.error("creating photo file", result.err, logTag)
            }

            result
        }
    }

    private suspend fun createFile(
        directory: File,
        imageFileName: String
    ): File =
        withContext(Dispatchers.IO) {
            // The mkdirs result is ignored; if the directory still cannot be created,
            // createTempFile throws an IOException, which every caller catches.
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // Atomically creates an empty file named prefix + random digits + ".jpg"; the prefix
            // must be at least three characters, which the "JPG_" names satisfy.
            File.createTempFile(imageFileName, ".jpg", directory)
        }

    /**
     * The timestamp has one-second resolution, so two calls within the same second return the same
     * name.
     */
    private fun generateImageFileName(): String {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return "JPG_${timeStamp}_"
    }

    /**
     * File.length returns 0 for a missing file rather than throwing, so null comes back only when
     * the call itself throws.
     */
    suspend fun fileSize(file: File): Long? = withContext(Dispatchers.IO) {
        try {
            file.length()
        } catch (e: Exception) {
            logger.error("couldn't get file size from path", e, logTag)
            null
        }
    }

    /**
     * Copies a file to the MediaStore
     */
    @Suppress("DEPRECATION")
    suspend fun copyToMediaStore(file: File, mimeType: String?): PossibleResult<Uri> {
        // On Q and later the copy goes through RELATIVE_PATH and IS_PENDING; earlier versions
        // write to the deprecated public directory, hence the suppression.
        return when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q -> {
                copyToMediaStoreQ(file, mimeType)
            }
            else -> {
                copyToMediaStoreBeforeQ(file)
            }
        }
    }

    private suspend fun copyToMediaStoreQ(file: File, mimeType: String?): PossibleResult<Uri> {
        val fileName = generateImageFileName()
        val collection =
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val newImageDetails = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Selratec")
            put(MediaStore.Images.Media.MIME_TYPE, mimeType ?: "image/jpeg")
            // While IS_PENDING is 1 the row is hidden from other apps; it is set back to 0 only
            // after the bytes are written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // An insert failure is logged and mapped to null, so the let below produces the "unable to
        // move file" Failure.
        return withContext(Dispatchers.IO) {
            try {
                context.contentResolver.insert(collection, newImageDetails)
            } catch (e: Exception) {
                logger.error("unable to insert", e, logTag)
                null
            }
        }
            .let { outputUri ->
                try {
                    when (outputUri) {
                        null -> Failure(Error("unable to move file"))
                        else -> {
                            val copyResult = withContext(Dispatchers.IO) {
                                // If openOutputStream returns null, the chain yields null, the let
                                // is skipped, and copyResult falls back to Failure.
                                file.inputStream().use { fileInputStream ->
                                    context.contentResolver.openOutputStream(outputUri)
                                        ?.use { outputStream ->
                                            fileInputStream.copyTo(outputStream)
                                            outputUri
                                        }
                                }?.let { movedUri ->
                                    val updatedValues =
                                        ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }
                                    // A failure to clear IS_PENDING is only logged; the method
                                    // still returns Success with the URI.
                                    try {
                                        context.contentResolver.update(movedUri, updatedValues, null, null)
                                    } catch (e: Exception) {
                                        logger.error("unable to update is_pending", e, logTag)
                                    }
                                    Success(movedUri)
                                }
                            }

                            copyResult ?: Failure(Error("unable to move file"))
                        }
                    }
                } catch (e: Exception) {
                    Failure(Unknown(e))
                }.also {
                    // After any Failure, a row that was already inserted is deleted so no empty
                    // pending entry remains; runCatching swallows errors from the delete itself.
                    if (it is Failure && outputUri != null) {
                        withContext(Dispatchers.IO) {
                            runCatching { context.contentResolver.delete(outputUri, null, null) }
                        }
                    }
                }
            }
            .also {
                if (it is Failure) logger.error("move to media store", it.err, logTag)
            }
    }

    @Suppress("DEPRECATION")
    private suspend fun copyToMediaStoreBeforeQ(file: File): PossibleResult<Uri> {
        return try {
            withContext(Dispatchers.IO) {
                val fileName = generateImageFileName()
                // createFile adds the Selratec subfolder if it is missing, and createTempFile
                // gives the copy a unique name there.
                val storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Selratec")

                val existingFile = createFile(storageDir, fileName)
                file.inputStream().use { inputStream ->
                    existingFile.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }

                MediaScannerConnection.scanFile(context, arrayOf(existingFile.path), null, null)

                Success(Uri.fromFile(existingFile))
            }
        } catch (e: Exception) {
            Failure(Unknown(e))
        }.also {
            if (it is Failure) logger.error("move to media store", it.err, logTag)
        }
    }

    suspend fun loadImageDetails(uri: Uri, knownFileSize: Long?): PossibleResult<ImageDetails> =
        try {
            // With inJustDecodeBounds, decodeStream allocates no pixels and returns null. It fills
            // outWidth, outHeight, outMimeType and, from API 26, outConfig.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                inScaled = false
            }
            // The returned bitmap is ignored; only the values written into options are used.
            decodeBitmap(uri, options)

            val mimeType = options.outMimeType
            // The size comes from the caller's value, then a content resolver query, then 0 when
            // both are unknown.
            val imageFileSize = knownFileSize ?: getImageFileSize(uri) ?: 0L
            val sizeInMemory = imageSizeInMemory(options)

            Success(ImageDetails(mimeType, imageFileSize, sizeInMemory))
        } catch (e: Exception) {
            Failure(Unknown(e))
        }.also {
            if (it is Failure) {
                logger.error("image details", it.err, logTag)
            }
        }

    private suspend fun getImageFileSize(imageUri: Uri): Long? =
        withContext(Dispatchers.IO) {
        var length: Long? = null
        try {
            context.contentResolver.query(imageUri, null, null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                val sizeColumn: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                length = cursor.getLong(sizeColumn)
                // Before Q, a zero SIZE falls back to the length of the file at the DATA column's
                // path; a null DATA value leaves the size null.
                if (length == 0L && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    val idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    length = when (cursor.isNull(idx)) {
                        true -> null
                        else -> cursor.getString(idx)?.let { path -> File(path).length() }
                    }
                }
            }
        } catch (e: Exception) {
            logger.error("file size", e, logTag)
        }

        length
        }

    /**
     * Estimates decoded bytes as bytesPerPixel × width × height; a 4000×3000 ARGB_8888 image gives
     * 4 × 4000 × 3000 = 48,000,000. outConfig exists only from API 26, so older versions assume 4
     * bytes.
     */
    private fun imageSizeInMemory(options: BitmapFactory.Options): Long {
        val bytesPerPixel = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> when (options.outConfig) {
                Bitmap.Config.RGBA_F16 -> 8L
                Bitmap.Config.RGB_565 -> 2L
                Bitmap.Config.ALPHA_8 -> 1L
                else -> 4L
            }
            else -> 4L
        }
        return bytesPerPixel * options.outWidth * options.outHeight
    }

    /**
     * @param options [BitmapFactory.Options] for this bitmap
     * @return a bitmap or null if the file is incompatible with Android
     */
    private suspend fun decodeBitmap(uri: Uri, options: BitmapFactory.Options): Bitmap? =
        withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }
        }

    @Suppress("MagicNumber")
    suspend fun compressBitmap(uri: Uri, inSampleSize: Int): PossibleResult<String> = try {
        // inSampleSize 2 decodes a 4000×3000 image at 2000×1500; the decoder rounds values that
        // are not powers of two down to one.
        val options = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
        // Null means either the stream could not be opened or the format cannot be decoded; both
        // cases are reported as IncompatibleFile.
        when (val originalBitmap: Bitmap? = decodeBitmap(uri, options)) {
            null -> {
                logger.error("File type ${options.outMimeType} is not supported by Android", null, logTag)
                Failure(IncompatibleFile())
            }
            else -> {
                val extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(options.outMimeType)
                // PNG and WebP sources are re-encoded as PNG, which keeps their alpha channel.
                // Everything else becomes JPEG, including a null extension from an unknown MIME
                // type.
                val (compressionFormat, dataType) = when (extension) {
                    "png", "webp" -> Bitmap.CompressFormat.PNG to "png"
                    else -> Bitmap.CompressFormat.JPEG to "jpeg"
                }

                ByteArrayOutputStream().use {
                    // The matrix stays the identity when the EXIF data is missing or unreadable,
                    // so the image is then encoded unrotated.
                    val rotationMatrix = getImageRotationCorrectionMatrix(uri)

                    val uprightBitmap =
                        Bitmap.createBitmap(originalBitmap,
                            0,
                            0,
                            originalBitmap.width,
                            originalBitmap.height,
                            rotationMatrix,
                            true)

                    // PNG is lossless and ignores the quality value; for JPEG, 100 asks for the
                    // highest quality.
                    val result = if (!uprightBitmap.compress(compressionFormat,
                            100,
                            it)) {
                        logger.warn("Image failed to compress", null, logTag)
                        Failure(Error("Image failed to compress"))
                    } else {
                        // NO_WRAP keeps the base64 on one line, so the data URI has no embedded
                        // line breaks.
                        Success("data:image/${dataType};charset=utf-8;base64,${Base64.encodeToString(it.toByteArray(),
                            Base64.NO_WRAP)}")
                    }

                    // Recycling frees the native pixel memory as soon as encoding is done; the
                    // returned string holds no reference to either bitmap.
                    uprightBitmap.recycle()
                    originalBitmap.recycle()

                    result
                }
            }
        }
    } catch (e: Exception) {
        Failure(Unknown(e))
    }.also {
        if (it is Failure) logger.error("compressing bitmap", it.err, logTag)
    }

    /**
     * Maps the EXIF orientation to a correcting matrix; positive angles turn clockwise in
     * Android's y-down coordinates. ORIENTATION_TRANSPOSE and ORIENTATION_TRANSVERSE match no
     * branch and leave the identity.
     */
    private suspend fun getImageRotationCorrectionMatrix(uri: Uri): Matrix = withContext(Dispatchers.IO) {
        val matrix = Matrix()
        try {
            // Any failure opening the descriptor or reading EXIF is logged, and the identity
            // matrix is returned so compression can still proceed.
            context.contentResolver.openFileDescriptor(uri,
                "r")?.use { imageDescriptor ->
                val imageExifInterface = ExifInterface(imageDescriptor.fileDescriptor)
                val imageOrientation = imageExifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
                when (imageOrientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.preScale(-1f, 1f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.preRotate(180f)
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.preScale(1f, -1f)
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.preRotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.preRotate(-90f)
                }
            }
        } catch (e: Exception) {
            logger.error("unable to rotate photo", e, logTag)
        }
        matrix
    }

    suspend fun deleteFile(file: File) {
        // Both a false return and any thrown exception are discarded, so the caller gets no
        // indication of whether the file was removed.
        withContext(Dispatchers.IO) { runCatching { file.delete() } }
    }

    companion object
}
