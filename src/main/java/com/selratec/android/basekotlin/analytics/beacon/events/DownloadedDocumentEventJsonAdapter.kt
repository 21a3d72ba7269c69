/*
 * Converts DownloadedDocumentEvent to and from JSON objects for Moshi, using twenty-three named
 * properties. The constructor asks Moshi for one delegate adapter per property type, and both
 * fromJson and toJson send each property through its matching delegate. fromJson first collects
 * values into locals and records in a bit mask which defaulted properties were present. It then
 * builds the event through a defaults constructor that it finds by reflection and caches in
 * constructorRef. toJson writes every property in the same order as the options list, passing null
 * values to their delegates as well.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every delegate lookup runs while the adapter is being created, so if Moshi has no adapter for
 * one of the property types, creating the adapter fails instead of the first read or write.
 */
class DownloadedDocumentEventJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadedDocumentEvent>() {
    /**
     * The position of each name in this list is the number that selectName returns in fromJson.
     * Reordering or inserting a name therefore changes which branch handles which key, and which
     * mask bit that branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "documentId", "format", 
        "method", "crop", "scale", "quality", "verticalAlignment", "documentPage", "pages", "pageFormat", 
        "scalePercentage", "pageHeight", "pageWidth", "horizontalAlignment", "downloadedAsSpreads", 
        "bleedMarks", "changedColorProfile", "cropMarks", "includeLayers", "pdfType", "measurementUnit", 
        "paperSize")
    /**
     * This delegate is non-null. fromJson turns a null result into an unexpectedNull error. The
     * final string is only a field name that Moshi can use in lookup error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "userId")
    /**
     * Both this delegate and nullableStringAdapter are looked up for String. They differ only in
     * how fromJson treats a null result: documentId rejects it, while documentPage keeps it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "documentId")
    private val downloadedDocumentFormatAdapter: JsonAdapter<DownloadedDocumentFormat> = 
        moshi.adapter(DownloadedDocumentFormat::class.java, emptySet(), "format")
    private val downloadedDocumentMethodAdapter: JsonAdapter<DownloadedDocumentMethod> = 
        moshi.adapter(DownloadedDocumentMethod::class.java, emptySet(), "method")
    private val nullableDownloadedDocumentCropAdapter: JsonAdapter<DownloadedDocumentCrop?> = 
        moshi.adapter(DownloadedDocumentCrop::class.java, emptySet(), "crop")
    private val nullableDownloadedDocumentScaleAdapter: JsonAdapter<DownloadedDocumentScale?> = 
        moshi.adapter(DownloadedDocumentScale::class.java, emptySet(), "scale")
    /**
     * javaObjectType asks for the boxed Double so the delegate type can hold null. The Long and
     * Boolean delegates below follow the same pattern.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, 
        emptySet(), "quality")
    private val nullableDownloadedDocumentVerticalAlignmentAdapter: 
            JsonAdapter<DownloadedDocumentVerticalAlignment?> = 
                moshi.adapter(DownloadedDocumentVerticalAlignment::class.java, emptySet(), 
                "verticalAlignment")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), 
        "documentPage")
    private val nullableDownloadedPagesTypeAdapter: JsonAdapter<DownloadedPagesType?> = 
        moshi.adapter(DownloadedPagesType::class.java, emptySet(), "pages")
    private val nullablePageFormatAdapter: JsonAdapter<PageFormat?> = moshi.adapter(PageFormat::class.java, emptySet(), 
        "pageFormat")
    /**
     * This single delegate reads and writes scalePercentage, pageHeight and pageWidth.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, 
        emptySet(), "scalePercentage")
    private val nullableHorizontalAlignmentAdapter: JsonAdapter<HorizontalAlignment?> = 
        moshi.adapter(HorizontalAlignment::class.java, emptySet(), "horizontalAlignment")
    /**
     * This single delegate reads and writes all five Boolean flags, from downloadedAsSpreads
     * through includeLayers.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, 
        emptySet(), "downloadedAsSpreads")
    private val nullableDownloadedPDFTypeAdapter: JsonAdapter<DownloadedPDFType?> = 
        moshi.adapter(DownloadedPDFType::class.java, emptySet(), "pdfType")
    private val nullableMeasurementUnitAdapter: JsonAdapter<MeasurementUnit?> = 
        moshi.adapter(MeasurementUnit::class.java, emptySet(), "measurementUnit")
    private val nullablePaperSizeAdapter: JsonAdapter<PaperSize?> = moshi.adapter(PaperSize::class.java, 
        emptySet(), "paperSize")

    @Volatile
    private var constructorRef: Constructor<DownloadedDocumentEvent>? = null

    override fun toString(): String = 
        StringBuilder(45).apply {
            append("GeneratedJsonAdapter(").append("DownloadedDocumentEvent").append(')')
        }.toString()

    /**
     * Reads one JSON object into an event. It fails if userId, documentId or format is absent. It
     * also fails if userId, documentId, format or method holds an explicit JSON null. Any property
     * that does not appear in the JSON receives the constructor's default.
     */
    override fun fromJson(reader: JsonReader): DownloadedDocumentEvent {
        var documentId: String? = null
        var documentPage: String? = null
        var pageWidth: Long? = null
        var pageHeight: Long? = null
        var scalePercentage: Long? = null
        var includeLayers: Boolean? = null
        var cropMarks: Boolean? = null
        var changedColorProfile: Boolean? = null
        var bleedMarks: Boolean? = null
        var downloadedAsSpreads: Boolean? = null
        var horizontalAlignment: HorizontalAlignment? = null
        var paperSize: PaperSize? = null
        var measurementUnit: MeasurementUnit? = null
        var pdfType: DownloadedPDFType? = null
        var pageFormat: PageFormat? = null
        var pages: DownloadedPagesType? = null
        reader.beginObject()
        // -1 has every bit set, meaning every defaulted property still counts as absent. Each
        // optional case below clears one bit when its key is read.
        var mask0 = -1
        var userId: Long? = null
        var format: DownloadedDocumentFormat? = null
        var method: DownloadedDocumentMethod? = null
        var crop: DownloadedDocumentCrop? = null
        var scale: DownloadedDocumentScale? = null
        var quality: Double? = null
        var verticalAlignment: DownloadedDocumentVerticalAlignment? = null
        // Keys may arrive in any order. If a key appears more than once, the later value replaces
        // the earlier one, and its mask bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields in
                    // the payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // userId, documentId and format never touch mask0 because they have no
                    // default. If one of them is absent, the error is raised at construction,
                    // after the whole object has been read.
                    userId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", 
                        "userId", reader)
                }
                1 -> {
                    documentId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
                        "documentId",reader)
                }
                2 -> {
                    format = this.downloadedDocumentFormatAdapter.fromJson(reader) ?: 
                        throw Util.unexpectedNull("format", "format", 
                        reader)
                }
                3 -> {
                    // method rejects an explicit null, yet it still has a mask bit. An absent
                    // method key leaves that bit set, so the constructor default fills it in.
                    method = this.downloadedDocumentMethodAdapter.fromJson(reader) ?: 
                        throw Util.unexpectedNull("method", "method", 
                        reader)
                    mask0 = mask0 and 4294967287L.toInt()
                }
                4 -> {
                    crop = this.nullableDownloadedDocumentCropAdapter.fromJson(reader)
                    // For a nullable property, even an explicit JSON null clears the bit. A null
                    // in the JSON therefore replaces the default, while an absent key keeps the
                    // default.
                    mask0 = mask0 and 4294967279L.toInt()
                }
                5 -> {
                    scale = this.nullableDownloadedDocumentScaleAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967263L.toInt()
                }
                6 -> {
                    quality = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967231L.toInt()
                }
                7 -> {
                    verticalAlignment = this.nullableDownloadedDocumentVerticalAlignmentAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967167L.toInt()
                }
                8 -> {
                    documentPage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967039L.toInt()
                }
                9 -> {
                    pages = this.nullableDownloadedPagesTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 4294966783L.toInt()
                }
                10 -> {
                    pageFormat = this.nullablePageFormatAdapter.fromJson(reader)
                    mask0 = mask0 and 4294966271L.toInt()
                }
                11 -> {
                    scalePercentage = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 4294965247L.toInt()
                }
                12 -> {
                    pageHeight = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 4294963199L.toInt()
                }
                13 -> {
                    pageWidth = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 4294959103L.toInt()
                }
                14 -> {
                    horizontalAlignment = this.nullableHorizontalAlignmentAdapter.fromJson(reader)
                    mask0 = mask0 and 4294950911L.toInt()
                }
                15 -> {
                    downloadedAsSpreads = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294934527L.toInt()
                }
                16 -> {
                    bleedMarks = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294901759L.toInt()
                }
                17 -> {
                    changedColorProfile = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294836223L.toInt()
                }
                18 -> {
                    cropMarks = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294705151L.toInt()
                }
                19 -> {
                    includeLayers = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294443007L.toInt()
                }
                20 -> {
                    pdfType = this.nullableDownloadedPDFTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 4293918719L.toInt()
                }
                21 -> {
                    measurementUnit = this.nullableMeasurementUnitAdapter.fromJson(reader)
                    mask0 = mask0 and 4292870143L.toInt()
                }
                22 -> {
                    paperSize = this.nullablePaperSizeAdapter.fromJson(reader)
                    // selectName returns only -1 or a valid index into options, so no other case
                    // can occur here.
                    mask0 = mask0 and 4290772991L.toInt()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for the
        // caller.
        reader.endObject()
        // The synthetic defaults constructor fills in every property whose bit is still set in mask0.
        val constructor = this.constructorRef ?: 
            DownloadedDocumentEvent::class.java.getDeclaredConstructor(
            Long::class.java, 
            String::class.java, 
            DownloadedDocumentFormat::class.java, 
            DownloadedDocumentMethod::class.java, 
            DownloadedDocumentCrop::class.java, 
            DownloadedDocumentScale::class.java, 
            Double::class.javaObjectType, 
            DownloadedDocumentVerticalAlignment::class.java, 
            String::class.java, 
            DownloadedPagesType::class.java, 
            PageFormat::class.java, 
            Long::class.javaObjectType, 
            Long::class.javaObjectType, 
            Long::class.javaObjectType, 
            HorizontalAlignment::class.java, 
            Boolean::class.javaObjectType, 
            Boolean::class.javaObjectType, 
            Boolean::class.javaObjectType, 
            Boolean::class.javaObjectType, 
            Boolean::class.javaObjectType, 
            DownloadedPDFType::class.java, 
            MeasurementUnit::class.java, 
            PaperSize::class.java, 
            Int::class.javaPrimitiveType, 
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The lookup needs the exact parameter list above: the 23 property types, then the Int
            // mask, then the marker class. Any change to the event's constructor must be matched
            // there, or getDeclaredConstructor throws.
            this.constructorRef = it
        }
        // Arguments follow the constructor's parameter order. mask0 tells the constructor which
        // defaults to apply, and the final null fills the marker parameter. For example, JSON that
        // holds only userId, documentId and format leaves every mask bit set, so all twenty other
        // properties take their defaults.
        return constructor.newInstance(userId ?: throw Util.missingProperty("userId", "userId", reader), 
                documentId ?: throw Util.missingProperty("documentId", "documentId", reader), 
                format ?: throw Util.missingProperty("format", "format", reader), 
                method, 
                crop, 
                scale, 
                quality, 
                verticalAlignment, 
                documentPage, 
                pages, 
                pageFormat, 
                scalePercentage, 
                pageHeight, 
                pageWidth, 
                horizontalAlignment, 
                downloadedAsSpreads, 
                bleedMarks, 
                changedColorProfile, 
                cropMarks, 
                includeLayers, 
                pdfType, 
                measurementUnit, 
                paperSize, 
                mask0, 
                null)
    }

    /**
     * Writes a non-null event as a single JSON object. A null value throws, so a caller that may
     * pass null must wrap the adapter with nullSafe(). All 23 names are written every time. For a
     * null property the delegate writes a JSON null, and the writer's serializeNulls setting
     * decides whether that pair is kept.
     */
    override fun toJson(writer: JsonWriter, value: DownloadedDocumentEvent?) {
        if ((value) == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // These names must match the options list, or a written event will not read back into
            // the same fields.
            writer.name("userId")
            this.longAdapter.toJson(writer, value.userId)
            writer.name("documentId")
            this.stringAdapter.toJson(writer, value.documentId)
            writer.name("format")
            this.downloadedDocumentFormatAdapter.toJson(writer, value.format)
            writer.name("method")
            this.downloadedDocumentMethodAdapter.toJson(writer, value.method)
            writer.name("crop")
            this.nullableDownloadedDocumentCropAdapter.toJson(writer, value.crop)
            writer.name("scale")
            this.nullableDownloadedDocumentScaleAdapter.toJson(writer, value.scale)
            writer.name("quality")
            this.nullableDoubleAdapter.toJson(writer, value.quality)
            writer.name("verticalAlignment")
            this.nullableDownloadedDocumentVerticalAlignmentAdapter.toJson(writer, value.verticalAlignment)
            writer.name("documentPage")
            this.nullableStringAdapter.toJson(writer, value.documentPage)
            writer.name("pages")
            this.nullableDownloadedPagesTypeAdapter.toJson(writer, value.pages)
            writer.name("pageFormat")
            this.nullablePageFormatAdapter.toJson(writer, value.pageFormat)
            writer.name("scalePercentage")
            this.nullableLongAdapter.toJson(writer, value.scalePercentage)
            writer.name("pageHeight")
            this.nullableLongAdapter.toJson(writer, value.pageHeight)
            writer.name("pageWidth")
            this.nullableLongAdapter.toJson(writer, value.pageWidth)
            writer.name("horizontalAlignment")
            this.nullableHorizontalAlignmentAdapter.toJson(writer, value.horizontalAlignment)
            writer.name("downloadedAsSpreads")
            this.nullableBooleanAdapter.toJson(writer, value.downloadedAsSpreads)
            writer.name("bleedMarks")
            this.nullableBooleanAdapter.toJson(writer, value.bleedMarks)
            writer.name("changedColorProfile")
            this.nullableBooleanAdapter.toJson(writer, value.changedColorProfile)
            writer.name("cropMarks")
            this.nullableBooleanAdapter.toJson(writer, value.cropMarks)
            writer.name("includeLayers")
            this.nullableBooleanAdapter.toJson(writer, value.includeLayers)
            writer.name("pdfType")
            this.nullableDownloadedPDFTypeAdapter.toJson(writer, value.pdfType)
            writer.name("measurementUnit")
            this.nullableMeasurementUnitAdapter.toJson(writer, value.measurementUnit)
            writer.name("paperSize")
            this.nullablePaperSizeAdapter.toJson(writer, value.paperSize)
            writer.endObject()
        }
    }
}
