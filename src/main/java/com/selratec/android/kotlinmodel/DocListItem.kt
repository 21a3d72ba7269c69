/*
 * Base contract for every doc-list entry: a string id that tells items apart.
 */
package com.selratec.android.kotlinmodel

interface DocListItem {
    val uniqueId: String
}
