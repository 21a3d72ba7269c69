/*
 * Generates an image through a MobileApi at a pixel size, asynchronously giving either a
 * LucidError or a String.
 */
package com.selratec.android.glideimageloading

import com.selratec.android.jsinteraction.MobileApi
import com.selratec.android.sharedmodel.lucidresult.LucidError
import scala.concurrent.Future
import scala.util.Either

interface GenerateJsImage {
    fun generateJsImage(mobileApi: MobileApi, widthPx: Int, heightPx: Int): Future<Either<LucidError, String>>
}
