/*
 * Chip data for a user; the built name is never null, so the subtitle is always the email.
 */
package com.selratec.android.kotlinandroidmodel.collaborators

import com.selratec.android.network.model.User

data class LucidUserChip(
    val user: User
) : BaseChipData(user.email(), "${user.firstName()} ${user.lastName()}", user.email())
