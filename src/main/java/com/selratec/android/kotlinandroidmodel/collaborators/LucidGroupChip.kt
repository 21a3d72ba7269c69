/*
 * Chip data for a group, labelled by name, with no subtitle or email.
 */
package com.selratec.android.kotlinandroidmodel.collaborators

import com.selratec.android.network.model.Group

data class LucidGroupChip(
    val group: Group
) : BaseChipData(group.name(), null, null)
