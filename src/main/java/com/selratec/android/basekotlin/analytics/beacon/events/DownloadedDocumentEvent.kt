/*
 * Beacon event describing one document download: userId, documentId and format are required,
 * method defaults to DOWNLOAD_PREVIEW, and every other setting is nullable with a null default, so
 * callers pass only the options that applied.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.selratec.android.basekotlin.analytics.beacon.BeaconEventData
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the JSON adapter for this class at compile time.
 */
@JsonClass(generateAdapter = true)
data class DownloadedDocumentEvent(
    val userId: Long,
    val documentId: String,
    val format: DownloadedDocumentFormat,
    val method: DownloadedDocumentMethod = DownloadedDocumentMethod.DOWNLOAD_PREVIEW,
    val crop: DownloadedDocumentCrop? = null,
    val scale: DownloadedDocumentScale? = null,
    val quality: Double? = null,
    val verticalAlignment: DownloadedDocumentVerticalAlignment? = null,
    val documentPage: String? = null,
    val pages: DownloadedPagesType? = null,
    val pageFormat: PageFormat? = null,
    val scalePercentage: Long? = null,
    val pageHeight: Long? = null,
    val pageWidth: Long? = null,
    val horizontalAlignment: HorizontalAlignment? = null,
    val downloadedAsSpreads: Boolean? = null,
    val bleedMarks: Boolean? = null,
    val changedColorProfile: Boolean? = null,
    val cropMarks: Boolean? = null,
    val includeLayers: Boolean? = null,
    val pdfType: DownloadedPDFType? = null,
    val measurementUnit: MeasurementUnit?= null,
    val paperSize: PaperSize? = null
) : BeaconEventData() {
    /**
     * Fixed name overriding BeaconEventData.name; declared in the body, so it is outside equals
     * and copy.
     */
    override val name = "downloadedDocument"
}
