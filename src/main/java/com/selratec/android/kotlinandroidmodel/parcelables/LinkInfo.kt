/*
 * Carries an invitation link's state (the invitation resource, current role, resent flag, nullable
 * expired flag and account restriction) and moves it through Android Parcels and Bundles.
 * writeToParcel writes the fields in a fixed order and Creator.createFromParcel reads them back in
 * exactly that order, so the two must always change together. The resource goes through
 * ResourceParceler, the role as its enum name and each Boolean as a 0/1 int. Bundle access goes
 * through a single typed key.
 */
package com.selratec.android.kotlinandroidmodel.parcelables

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.selratec.android.basekotlin.BundleKey
import com.selratec.android.basekotlin.Roles
import com.selratec.android.basekotlin.extensions.getTypedParcelable
import com.selratec.android.basekotlin.extensions.putTypedParcelable
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Invitation

data class LinkInfo(val invitationUri: Resource<Invitation>,
                    val currentRole: Roles,
                    val resent: Boolean,
                    val expired: Boolean?,
                    val restrictToAccount: Boolean) : Parcelable {
    companion object {
        /**
         * readLinkInfo and writeLinkInfo share this key, so a value stored by one is found by the
         * other.
         */
        private val LINK_INFO_TYPE = BundleKey<LinkInfo>("linkInfo")

        @JvmField
        val CREATOR: Parcelable.Creator<LinkInfo> = LinkInfo.Creator()

        fun readLinkInfo(bundle: Bundle): LinkInfo? {
            return bundle.getTypedParcelable(LINK_INFO_TYPE)
        }

        fun writeLinkInfo(bundle: Bundle, linkInfo: LinkInfo) {
            bundle.putTypedParcelable(LINK_INFO_TYPE, linkInfo)
        }

        @JvmStatic
        fun fromInvitation(invitation: Invitation): LinkInfo {
            return LinkInfo(
                invitation.uri(),
                invitation.role(),
                invitation.resent(),
                invitation.kotlinExpired(),
                invitation.restrictToAccount()
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ResourceParceler.write(invitationUri, parcel, flags)
        parcel.writeString(currentRole.name)
        parcel.writeInt(if (resent) 1 else 0)
        // Nullable boolean: a presence flag followed by the value
        val expiredInt = if (expired != null) {
            parcel.writeInt(1)
            if (expired) {
                1
            } else {
                0
            }
        } else {
            0
        }
        parcel.writeInt(expiredInt)
        parcel.writeInt(if (restrictToAccount) 1 else 0)
    }

    class Creator : Parcelable.Creator<LinkInfo> {
        override fun createFromParcel(parcel: Parcel): LinkInfo {
            // Reads mirror writeToParcel; the !! fails if the presence flag was 0, and enumValueOf
            // throws IllegalArgumentException when the stored role name is not a current Roles
            // constant.
            return LinkInfo(
                ResourceParceler.create(parcel)!!,
                enumValueOf<Roles>(parcel.readString()!!),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LinkInfo?> {
            return arrayOfNulls(size)
        }

    }
}
