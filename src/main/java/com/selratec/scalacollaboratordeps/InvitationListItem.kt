package com.selratec.scalacollaboratordeps

import com.selratec.android.network.model.Invitation

/**
 * An invitation as the collaborators list shows it: whether the user may edit it, and whether it
 * is a share link rather than an invited person.
 */
data class InvitationListItem(val invitation: Invitation, val canEdit: Boolean, val isLinkInvitation: Boolean)
