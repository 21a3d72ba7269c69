/*
 * statsd counter names, sent as the camel-case strings in each Json annotation.
 */
package com.selratec.android.basekotlin.analytics.statsd

import com.squareup.moshi.Json

enum class IncrementMetricName {
    @Json(name = "mobileEmailLinkOpened")
    MOBILE_EMAIL_LINK_OPENED,
    @Json(name = "mobileDocFailedToLoad")
    MOBILE_DOC_FAILED_TO_LOAD
}
