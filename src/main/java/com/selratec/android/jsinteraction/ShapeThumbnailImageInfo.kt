package com.selratec.android.jsinteraction

import scala.Option

/**
 * The thumbnail of a shape in a shape library group; url is set once the page has answered with a
 * URL instead of image data.
 */
data class ShapeThumbnailImageInfo(private val groupName: String, private val id: String, private val url: Option<String>) : JsImageType {
    fun groupName(): String = groupName
    fun id(): String = id
    fun url(): Option<String> = url
}
