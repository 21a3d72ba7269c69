/*
 * Pairs a role with resend and expiry flags for Moshi's generated adapter; expired and
 * restrictToAccount may be null.
 */
package com.selratec.android.clients.model.collaborators

import com.selratec.android.basekotlin.Roles
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateInvite(
        val role: Roles,
        val resent: Boolean,
        val expired: Boolean?,
        val restrictToAccount: Boolean?
)
