/*
 * Room type converters that store URLs, BeaconAction values, generic maps and AnalyticsActionType
 * values as TEXT, in pairs that write a value to a string and read it back. The JSON conversions
 * use the shared Moshi instance from MoshiModule and look up an adapter on each call.
 */
package com.selratec.android.databasemodel

import androidx.room.TypeConverter
import com.selratec.android.basekotlin.analytics.beacon.BeaconAction
import com.selratec.android.databasemodel.moshi.MoshiModule
import com.selratec.android.databasemodel.queuedjobs.AnalyticsActionType
import com.squareup.moshi.JsonAdapter
import java.net.URL

class Converters {
    @TypeConverter
    fun fromUrl(url: URL): String = url.toString()

    /**
     * A stored string that is not a valid URL makes the URL constructor throw
     * MalformedURLException when the row is read.
     */
    @TypeConverter
    fun stringToUrl(url: String): URL = URL(url)

    @TypeConverter
    fun fromBeaconAction(beaconAction: BeaconAction): String {
        val moshi = MoshiModule.moshi
        val adapter: JsonAdapter<BeaconAction> = moshi.adapter(BeaconAction::class.java)
        return adapter.toJson(beaconAction)
    }

    @TypeConverter
    fun toBeaconAction(s: String): BeaconAction {
        val moshi = MoshiModule.moshi
        val adapter: JsonAdapter<BeaconAction> = moshi.adapter(BeaconAction::class.java)
        // fromJson returns null for the JSON text null, and the !! turns that into a
        // NullPointerException.
        return adapter.fromJson(s)!!
    }

    @TypeConverter
    fun fromJsonMap(map: Map<*, *>): String {
        val moshi = MoshiModule.moshi
        // With the raw Map type, numbers read back through toJsonMap come out as Double, so
        // {"n":1} returns 1.0.
        val adapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)
        return adapter.toJson(map)
    }

    @TypeConverter
    fun toJsonMap(s: String): Map<*, *> {
        val moshi = MoshiModule.moshi
        val adapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)
        return adapter.fromJson(s)!!
    }

    @TypeConverter
    fun fromAnalyticsActionType(type: AnalyticsActionType): String {
        return type.name
    }

    @TypeConverter
    fun toAnalyticsActionType(type: String): AnalyticsActionType {
        // valueOf throws IllegalArgumentException for a name with no matching constant, so
        // renaming a constant breaks reading rows already stored under the old name.
        return AnalyticsActionType.valueOf(type)
    }
}
