/*
 * Holds a base64 string paired with a nullable ShapeAddedMethod.
 */
package com.selratec.viewmodels

import com.selratec.android.basekotlin.analytics.beacon.events.ShapeAddedMethod

data class ImageToUploadData (val base64: String, val addedShapeMethod: ShapeAddedMethod?)
