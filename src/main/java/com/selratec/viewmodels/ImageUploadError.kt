/*
 * Sealed root, so a when over its subclasses can be exhaustive.
 */
package com.selratec.viewmodels

sealed class ImageUploadError
