package com.selratec.android.databasemodel.queuedjobs

/**
 * Stored in the type column and used as a filter when querying queued analytics.
 */
public enum class AnalyticsActionType {
    STATS
}
