/*
 * Install referrer query string plus begin and click times in seconds.
 */
package com.selratec.android.analytics

data class WrappedReferrerDetails(
        val installReferrer: String?,
        val installBeginTimestampSeconds: Long,
        val referrerClickTimestampSeconds: Long
)
