/*
 * One sheet row: optional icon, label, and the action run on tap.
 */
package com.selratec.collaborators.dialogs

import android.graphics.drawable.Drawable

data class CopySendSheetItem(
    val drawable: Drawable?,
    val title: String,
    val action: () -> Unit
)
