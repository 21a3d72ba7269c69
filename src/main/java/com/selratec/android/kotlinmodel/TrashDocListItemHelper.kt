/*
 * Stores a trash list item in a Bundle and reads it back. The key is chosen by the item's concrete
 * type, so reading can tell documents apart from folders under the same prefix.
 */
package com.selratec.android.kotlinmodel

import android.os.Bundle
import com.selratec.android.basekotlin.extensions.getTypedParcelable
import com.selratec.android.basekotlin.extensions.putTypedParcelable

class TrashDocListItemHelper {

  companion object {

    @JvmStatic
    fun readTrashDocListItem(prefixKey: String, bundle: Bundle): TrashDocListItem? {
      // Tries the document key first. When that lookup yields null, it falls back to the folder
      // key.
      return bundle.getTypedParcelable(TrashDocument.TRASH_TYPE.withPrefix(prefixKey))
        ?: bundle.getTypedParcelable(TrashFolder.TRASH_TYPE.withPrefix(prefixKey))
    }

    @JvmStatic
    fun writeTrashDocListItem(prefixKey: String, trashDocListItem: TrashDocListItem, bundle: Bundle) {
      // Only these two types have keys, so any other implementation writes nothing to the bundle.
      if (trashDocListItem is TrashFolder) {
        bundle.putTypedParcelable(TrashFolder.TRASH_TYPE.withPrefix(prefixKey), trashDocListItem)
      } else if (trashDocListItem is TrashDocument) {
        bundle.putTypedParcelable(TrashDocument.TRASH_TYPE.withPrefix(prefixKey), trashDocListItem)
      }
    }
  }

}
