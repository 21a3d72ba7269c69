/*
 * Encodes a nullable Resource<Invitation> as a presence int followed by its string form, and
 * decodes it by building a URL from that string.
 */
package com.selratec.android.kotlinandroidmodel.parcelables

import android.os.Parcel

import com.selratec.android.network.Resource
import com.selratec.android.network.model.Invitation

import java.net.URL


object ResourceParceler {
    fun create(parcel: Parcel): Resource<Invitation>? {
        return if (parcel.readInt() != 0) {
            // The URL constructor throws MalformedURLException if the stored text is not a valid
            // URL, so toString must yield URL text.
            Resource.apply(URL(parcel.readString()))
        } else {
            null
        }
    }

    fun write(resource: Resource<Invitation>?, parcel: Parcel, flags: Int) {
        if (resource != null) {
            parcel.writeInt(1)
            parcel.writeString(resource.toString())
        } else {
            parcel.writeInt(0)
        }
    }
}
