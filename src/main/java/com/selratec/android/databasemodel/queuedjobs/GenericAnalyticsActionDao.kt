/*
 * Room access to queued GenericAnalyticsAction rows, where every query filters on both bootstrap
 * URL and action type, so each such pair forms its own queue.
 */
package com.selratec.android.databasemodel.queuedjobs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import java.net.URL

@Dao
public abstract class GenericAnalyticsActionDao {
    /**
     * LIMIT 0 returns nothing, a negative limit returns every match, and row order is unspecified.
     */
    @Query("SELECT * FROM GenericAnalyticsAction WHERE bootstrapUrl = :bootstrapUrl AND type = :type LIMIT :limit")
    public abstract suspend fun analyticsToSend(bootstrapUrl: URL, type: AnalyticsActionType, limit: Int): Array<GenericAnalyticsAction>

    @Insert
    public abstract suspend fun insertAction(action: GenericAnalyticsAction)

    @Query("SELECT COUNT(*) FROM GenericAnalyticsAction WHERE bootstrapUrl = :bootstrapUrl AND type = :type")
    public abstract suspend fun remainingToProcess(bootstrapUrl: URL, type: AnalyticsActionType): Int

    @Delete
    public abstract suspend fun delete(vararg pieces: GenericAnalyticsAction)
}
