package com.selratec.android.network

import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/** How times are written in analytics uploads: ISO 8601 with milliseconds, in UTC. */
object LucidDate {
    fun formatForAnalytics(): DateTimeFormatter = ISODateTimeFormat.dateTime().withZoneUTC()
}
