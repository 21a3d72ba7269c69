/*
 * Stateless singleton case of the sealed ImageUploadError hierarchy.
 */
package com.selratec.viewmodels

object ImageFileError : ImageUploadError()
