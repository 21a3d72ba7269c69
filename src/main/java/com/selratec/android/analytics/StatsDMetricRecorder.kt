/*
 * Declares one call that records a StatsD counter increment with a success flag.
 */
package com.selratec.android.analytics

import com.selratec.android.basekotlin.analytics.statsd.IncrementMetricName

interface StatsDMetricRecorder {
    fun recordStatsDIncrementMetric(metricName: IncrementMetricName, success: Boolean)
}
