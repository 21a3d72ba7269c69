/*
 * Represents a deleted folder in the trash list and makes it Parcelable for passing through a
 * Bundle. Only the name and the folder entry are stored, because docUri is always null for a
 * folder.
 */
package com.selratec.android.kotlinmodel

import android.os.Parcel
import android.os.Parcelable
import com.selratec.android.basekotlin.BundleKey
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource

class TrashFolder(override val name: String, val actualFolderEntry: Resource<FolderEntry>) : Parcelable,
  DocListFolder,
  TrashDocListItem {
  /**
   * Narrows the interface's nullable folder entry to the non-null one from the constructor.
   */
  override val folderEntry: Resource<FolderEntry> = actualFolderEntry
  // A folder never has a document uri.
  override val docUri: Nothing? = null
  /**
   * The id is the folder entry's string form alone, with no document part.
   */
  override val uniqueId: String = actualFolderEntry.toString()

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(name)
    // Written in the same order that createFromParcel reads: the name first, then the entry.
    writeSerializable(actualFolderEntry)
  }

  class Creator : Parcelable.Creator<TrashFolder> {
    override fun createFromParcel(parcel: Parcel): TrashFolder = with(parcel) {
      @Suppress("UNCHECKED_CAST")
      TrashFolder(readString()!!, readSerializable() as Resource<FolderEntry>)
    }

    override fun newArray(size: Int): Array<TrashFolder?> = arrayOfNulls(size)
  }

  companion object {
    /**
     * Differs from TrashDocument's key, which is what lets the helper decide which type to read
     * back.
     */
    val TRASH_TYPE = BundleKey<TrashFolder>("trashFolder")

    @JvmField
    val CREATOR: Parcelable.Creator<TrashFolder> = Creator()
  }
}
