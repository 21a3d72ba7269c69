/*
 * Produces an image stream for a JsImage by asking the JS api to generate the image off the main
 * thread, then decoding the returned string itself or, for a thumbnail whose result is a url,
 * handing the load to a fetcher from the injected loader. loadData starts a coroutine in the
 * fetcher's own scope. loadDataInJob does the work and reports through Glide's callback. cancel
 * and cleanup forward to the delegate fetcher once one exists.
 */
package com.selratec.android.glideimageloading

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.OptionHelpers.orNull
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.jsinteraction.ShapeThumbnailImageInfo
import com.selratec.android.sharedmodel.lucidresult.LucidErrorException
import com.selratec.android.uimodel.Base64Util
import com.selratec.android.uimodel.dimensions.DimensionUtil
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scala.Some

class JsImageModelDataFetcher(
    private val jsImage: JsImage,
    private val width: Int,
    private val height: Int,
    private val options: Options,
    private val shapeThumbnailLoader: ModelLoader<JsImage, InputStream>
): DataFetcher<InputStream> {
    /**
     * Set only when the load is delegated, so cleanup and cancel reach that fetcher; otherwise it
     * stays null.
     */
    private var dataFetcher: DataFetcher<InputStream>? = null // from shape thumbnail loader

    /**
     * Belongs to this fetcher alone; after cancel() cancels it, a later loadData launches nothing.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override fun loadData(priority: Priority, dataCallback: DataFetcher.DataCallback<in InputStream>) {
        scope.launch {
            try {
                loadDataInJob(priority, dataCallback)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other error from generation or decoding still reaches Glide, so the request
                // never waits forever.
                dataCallback.onLoadFailed(e)
            }
        }
    }

    suspend fun loadDataInJob(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream>
    ) = withContext(Dispatchers.Default) {
        // If the api is gone, generation is skipped and r stays null, which is reported as a
        // failure below.
        val mobileApi = jsImage.mobileApi.get()
        // width and height arrive in pixels and are converted to dp with the image's own pixel
        // ratio before generation.
        val r = mobileApi?.let { jsImage.generateResult.generateJsImage(it, DimensionUtil.toDp(width, jsImage.pixelDpRatio), DimensionUtil.toDp(height, jsImage.pixelDpRatio)) }
        if(r == null) {
            callback.onLoadFailed(LucidErrorException("Activity destroyed"))
            return@withContext
        }

        val wrappedPossibleImage = PossibleResult.fromLucidResult(r)
        if(wrappedPossibleImage is Success) {
            val s = wrappedPossibleImage.result
            if(s == null) {
                callback.onLoadFailed(LucidErrorException("image was null"))
                return@withContext
            }
            // A literal "null" string is rejected as well, so it is never decoded as image data.
            if(s == "null") {
                callback.onLoadFailed(LucidErrorException("image was the string null"))
                return@withContext
            }
            (jsImage.key as? ShapeThumbnailImageInfo)?.let { key ->
                if(key.url().orNull() == null && !s.startsWith("data")) {
                    // the generated result is a url, so load it through the shape thumbnail loader
                    val shapeThumbnailId = jsImage.copy(key = ShapeThumbnailImageInfo(key.groupName(), key.id(), Some(s)))
                    val fetcher = shapeThumbnailLoader.buildLoadData(shapeThumbnailId, width, height, options)?.fetcher
                    dataFetcher = fetcher
                    fetcher?.loadData(priority, callback)
                    return@withContext
                }
            }

            // Every other result, including a data string, is turned into bytes here and delivered
            // in memory.
            val image = Base64Util.strToByteArray(s)
            callback.onDataReady(image.inputStream())
        } else if(wrappedPossibleImage is Failure) {
            // onLoadFailed needs an Exception, so a throwable of any other kind is wrapped.
            callback.onLoadFailed((wrappedPossibleImage.err.throwable as? Exception) ?: JsImageModelLoaderException(wrappedPossibleImage.err.throwable))
        }
    }

    override fun cleanup() {
        dataFetcher?.cleanup()
    }

    override fun cancel() {
        scope.cancel("Cancel called in image loader")
        dataFetcher?.cancel()
    }

    override fun getDataClass() = InputStream::class.java
    /**
     * This depends only on the key type, so a thumbnail is REMOTE even when its bytes were decoded
     * locally.
     */
    override fun getDataSource() = if(jsImage.key is ShapeThumbnailImageInfo) {
            DataSource.REMOTE
        } else {
            DataSource.LOCAL
        }
}
