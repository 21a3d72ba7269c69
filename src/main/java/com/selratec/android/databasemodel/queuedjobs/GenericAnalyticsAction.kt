/*
 * Room row for one queued analytics action, filed under an AnalyticsActionType and a bootstrap
 * URL, with the id generated on insert when 0.
 */
package com.selratec.android.databasemodel.queuedjobs

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.net.URL

@Entity
public class GenericAnalyticsAction(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo val type: AnalyticsActionType,
    @ColumnInfo val bootstrapUrl: URL,
    @ColumnInfo val data: Map<*, *>
)
