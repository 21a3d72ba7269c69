/*
 * A doc-list entry for a document, which adds a display name and a thumbnail URL to the item id.
 */
package com.selratec.android.kotlinmodel

interface DocListDocument : DocListItem {
    val name: String
    val thumbnailUrl: String
}
