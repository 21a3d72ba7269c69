/*
 * Represents a deleted document in the trash list and makes it Parcelable so it can be carried in
 * a Bundle. writeToParcel writes the constructor fields in order, and Creator reads them back in
 * exactly that order to rebuild the object.
 */
package com.selratec.android.kotlinmodel

import android.os.Parcel
import android.os.Parcelable
import com.selratec.android.basekotlin.BundleKey
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource

class TrashDocument(override val name: String, override val folderEntry: Resource<FolderEntry>?,
                    private val documentUri: Resource<Document>, override val thumbnailUrl: String,
                    val createdByUser: Boolean) : Parcelable,
  DocListDocument,
  TrashDocListItem {
  override val docUri: Resource<Document> = documentUri
  /**
   * Joins the document's string with the folder entry's string. When there is no folder entry, the
   * document's string is used alone.
   */
  override val uniqueId = "${docUri}${folderEntry ?: ""}"

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(name)
    // The write order must match createFromParcel's argument order. folderEntry may be null and is
    // cast back as nullable.
    writeSerializable(folderEntry)
    writeSerializable(documentUri)
    writeString(thumbnailUrl)
    // The boolean is stored as an int, with 1 for true. Any non-zero value reads back as true.
    writeInt(if (createdByUser) 1 else 0)
  }

  class Creator : Parcelable.Creator<TrashDocument> {
    override fun createFromParcel(parcel: Parcel): TrashDocument = with(parcel) {
      @Suppress("UNCHECKED_CAST")
      TrashDocument(readString()!!, readSerializable() as Resource<FolderEntry>?, readSerializable() as Resource<Document>, readString()!!, readInt() != 0)
    }

    override fun newArray(size: Int): Array<TrashDocument?> = arrayOfNulls(size)
  }

  companion object {
    /**
     * Kept separate from TrashFolder's key so that TrashDocListItemHelper can tell the two types
     * apart.
     */
    val TRASH_TYPE = BundleKey<TrashDocument>("trashDocument")

    /**
     * Android looks up a static CREATOR field on the class, and JvmField exposes this one as a
     * plain static field.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TrashDocument> = Creator()
  }

}
