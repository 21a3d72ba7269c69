package com.selratec.collaborators.fragments

import androidx.annotation.StringRes
import com.selratec.android.basekotlin.Roles

/**
 * Represents a single permission level.
 */
data class Permission(
    @StringRes val label: Int,
    val roles: Roles
)
