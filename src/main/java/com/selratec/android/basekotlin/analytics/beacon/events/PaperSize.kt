/*
 * Paper size values for beacon events. Most Json names are capitalized, but custom and full are
 * lowercase, and each must match exactly when read back.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.Json

enum class PaperSize {
    @Json(name = "custom")
    CUSTOM,
    @Json(name = "A3")
    A3,
    @Json(name = "A4")
    A4,
    @Json(name = "A5")
    A5,
    @Json(name = "Executive")
    EXECUTIVE,
    @Json(name = "Folio")
    FOLIO,
    @Json(name = "Legal")
    LEGAL,
    @Json(name = "Letter")
    LETTER,
    @Json(name = "Statement")
    STATEMENT,
    @Json(name = "Tabloid")
    TABLOID,
    @Json(name = "full")
    FULL
}
