/*
 * Room result row holding folder and document counts; plus adds each count separately, so (2, 3) +
 * (1, 4) = (3, 7).
 */
package com.selratec.android.databasemodel

import androidx.room.ColumnInfo

data class ItemCount @Suppress("unused") constructor(
    @ColumnInfo(name = "folder_count") val folderCount: Int,
    @ColumnInfo(name = "document_count") val documentCount: Int
) {
    operator fun plus(itemCount: ItemCount) = ItemCount(
        folderCount + itemCount.folderCount, documentCount + itemCount.documentCount
    )
}
