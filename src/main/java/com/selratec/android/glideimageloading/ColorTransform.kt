/*
 * Glide transformation that fills an image's shape with one solid color. The matrix replaces red,
 * green and blue with the color's constant channels and ignores the color's alpha. The new alpha
 * is original alpha minus R+G+B, clamped to 0–255. An opaque black pixel keeps alpha 255, opaque
 * (100,50,50) drops to 55, and white becomes fully transparent. Different colors get separate
 * cache entries.
 */
package com.selratec.android.glideimageloading

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class ColorTransform(private val color: Int) : BitmapTransformation() {
    private val colorMatrix = floatArrayOf(
        0f, 0f, 0f, 0f, Color.red(color).toFloat(),
        0f, 0f, 0f, 0f, Color.green(color).toFloat(),
        0f, 0f, 0f, 0f, Color.blue(color).toFloat(),
        -1f, -1f, -1f, 1f, 0f
    )

    override fun transform(bitmapPool: BitmapPool, original: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output has the source's size and config, not outWidth/outHeight.
        var result = bitmapPool.get(original.width, original.height, original.config)

        // Drawing is serialized only on the listed device models
        if (phonesRequiringBitmapLock.contains(Build.MODEL)) {
            // The lock is the shared companion set, so every instance drawing on these models is
            // serialized together.
            synchronized(phonesRequiringBitmapLock) {
                result = drawToCanvas(original, result)
            }
        } else {
            result = drawToCanvas(original, result)
        }
        return result
    }

    private fun drawToCanvas(source: Bitmap, target: Bitmap): Bitmap {
        val canvas = Canvas(target)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        canvas.drawBitmap(source, 0f, 0f, paint)
        // Detaches the target from the canvas so the canvas no longer references the returned
        // bitmap.
        canvas.setBitmap(null)
        return target
    }

    /**
     * The fixed id plus the color's four big-endian bytes make transforms with different colors
     * cache separately.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array())
    }

    companion object {
        private val idBytes = "com.selratec.android.chart.imageloading.Orange".toByteArray(Charsets.UTF_8)

        // Device models on which bitmap drawing is synchronized
        private val phonesRequiringBitmapLock = hashSetOf<String>(
                "XT1085",
                "XT1092",
                "XT1093",
                "XT1094",
                "XT1095",
                "XT1096",
                "XT1097",
                "XT1098",
                "XT1031",
                "XT1028",
                "XT937C",
                "XT1032",
                "XT1008",
                "XT1033",
                "XT1035",
                "XT1034",
                "XT939G",
                "XT1039",
                "XT1040",
                "XT1042",
                "XT1045",
                "XT1063",
                "XT1064",
                "XT1068",
                "XT1069",
                "XT1072",
                "XT1077",
                "XT1078",
                "XT1079"
        )
    }
}
