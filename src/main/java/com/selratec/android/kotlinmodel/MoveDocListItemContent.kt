/*
 * Base for rows in the move-destination list. Each shown subclass supplies a display name.
 */
package com.selratec.android.kotlinmodel

sealed class MoveDocListItemContent {
    abstract val name: String
}
