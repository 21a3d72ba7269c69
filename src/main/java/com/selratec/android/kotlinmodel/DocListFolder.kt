/*
 * A doc-list entry for a folder, which adds a display name to the item id.
 */
package com.selratec.android.kotlinmodel

interface DocListFolder: DocListItem {
    val name: String
}
