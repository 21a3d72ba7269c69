/*
 * Carries a flow id and an optional session id between Android components as a Parcelable with
 * value equality, stored in bundles under parcelableKey.
 */
package com.selratec.android.analytics

import android.os.Parcel
import android.os.Parcelable
import com.selratec.android.basekotlin.BundleKey

class AnalyticsEditorIds(private val flowId: String, val sessionId: String?) :
    Parcelable {

    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEditorIds) return false

        if (flowId != other.flowId) return false
        if (sessionId != other.sessionId) return false

        return true
    }

    /**
     * Combines the two fields with the multiplier 31, and a null sessionId adds 0. This matches
     * equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = flowId.hashCode()
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AnalyticsEditorIds(flowId=$flowId, sessionId=$sessionId)"
    }

    /**
     * The write order must match the reads in createFromParcel: flowId first, then sessionId,
     * which may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flowId)
        dest.writeString(sessionId)
    }

    class Creator : Parcelable.Creator<AnalyticsEditorIds> {
        /**
         * The first read relies on writeToParcel having written a non-null flowId. A null there
         * throws.
         */
        override fun createFromParcel(source: Parcel): AnalyticsEditorIds {
            return AnalyticsEditorIds(
                source.readString()!!,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<AnalyticsEditorIds?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEditorIds> = Creator()

        val parcelableKey = BundleKey<AnalyticsEditorIds>("analyticsEditorIds")
    }
}
