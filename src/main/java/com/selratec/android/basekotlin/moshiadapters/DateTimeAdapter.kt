/*
 * Moshi adapter that maps Joda DateTime to ISO 8601 strings and back.
 */
package com.selratec.android.basekotlin.moshiadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

class DateTimeAdapter {
    companion object {
        /**
         * Lenient ISO parser that also accepts date-only or offset-less input, not just the
         * printer's full form.
         */
        private val parser: DateTimeFormatter = ISODateTimeFormat.dateTimeParser()
        /**
         * Prints the full form with milliseconds and offset.
         */
        private val formatPrinter: DateTimeFormatter = ISODateTimeFormat.dateTime()
    }

    @ToJson
    fun toJson(dateTime: DateTime): String {
        return formatPrinter.print(dateTime)
    }

    @FromJson
    fun fromJson(json: String) : DateTime {
        // Malformed input throws IllegalArgumentException.
        return parser.parseDateTime(json)
    }
}
