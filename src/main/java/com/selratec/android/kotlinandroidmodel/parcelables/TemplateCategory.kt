/*
 * A named template category tied to a TemplateType that can travel in Parcels and Bundles and be
 * sorted by name ignoring case. The parcel holds the name, then the type's enum name, read back in
 * that same order.
 */
package com.selratec.android.kotlinandroidmodel.parcelables

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.selratec.android.basekotlin.BundleKey
import com.selratec.android.basekotlin.extensions.getTypedParcelable
import com.selratec.android.basekotlin.extensions.putTypedParcelable
import com.selratec.android.kotlinmodel.TemplateType

data class TemplateCategory(val name: String,
                            val templateType: TemplateType
) : Parcelable, Comparable<TemplateCategory> {
    companion object {
        /**
         * Public, unlike the LinkInfo key, so other code can use the same Bundle entry directly.
         */
        val TEMPLATE_CATEGORY_TYPE: BundleKey<TemplateCategory> = BundleKey("templateCategory")

        @JvmField
        val CREATOR: Parcelable.Creator<TemplateCategory> = TemplateCategory.Creator()

        @JvmStatic
        fun readTemplateCategory(bundle: Bundle): TemplateCategory?{
            return bundle.getTypedParcelable(TEMPLATE_CATEGORY_TYPE)
        }

        @JvmStatic
        fun writeTemplateCategory(bundle: Bundle, templateCategory: TemplateCategory){
            bundle.putTypedParcelable(TEMPLATE_CATEGORY_TYPE, templateCategory)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Stored by name; reading uses TemplateType.valueOf, which throws if that constant has
        // been renamed or removed.
        parcel.writeString(templateType.name)
    }

    class Creator : Parcelable.Creator<TemplateCategory> {
        override fun createFromParcel(parcel: Parcel): TemplateCategory {
            // The !! calls throw if either string was written as null.
            return TemplateCategory(
                parcel.readString()!!,
                TemplateType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TemplateCategory?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Both names are lowercased with the default locale, so "Beta" against "alpha" compares "beta"
     * to "alpha" and is positive, putting alpha first; names differing only in case compare as 0
     * even though the data-class equals treats them as different.
     */
    override fun compareTo(other: TemplateCategory): Int {
        return name.toLowerCase().compareTo(other.name.toLowerCase())
    }
}
