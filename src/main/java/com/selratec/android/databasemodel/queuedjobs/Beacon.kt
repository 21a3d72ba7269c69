/*
 * Room row holding one queued BeaconAction under its bootstrap URL, where autoGenerate assigns the
 * id on insert when it is 0.
 */
package com.selratec.android.databasemodel.queuedjobs

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selratec.android.basekotlin.analytics.beacon.BeaconAction

import java.net.URL

@Entity
public class Beacon(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo() val bootstrapUrl: URL,
    @ColumnInfo val data: BeaconAction
)
