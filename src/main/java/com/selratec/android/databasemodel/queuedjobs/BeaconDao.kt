/*
 * Room access to queued Beacon rows for each bootstrap URL: insert rows, fetch up to limit rows,
 * count what remains, and delete given rows by primary key.
 */
package com.selratec.android.databasemodel.queuedjobs

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import java.net.URL

@Dao
public abstract class BeaconDao {
    /**
     * There is no ORDER BY, so which rows fill the batch is left to SQLite.
     */
    @Query("SELECT * FROM Beacon WHERE bootstrapUrl = :bootstrapUrl LIMIT :limit")
    public abstract suspend fun beaconDataToSend(bootstrapUrl: URL, limit: Int): Array<Beacon>

    @Insert
    public abstract suspend fun insertAction(beacon: Beacon)

    @Query("SELECT COUNT(*) FROM Beacon WHERE bootstrapUrl = :bootstrapUrl")
    public abstract suspend fun remainingToProcess(bootstrapUrl: URL): Int

    @Delete
    public abstract suspend fun delete(vararg pieces: Beacon)
}
