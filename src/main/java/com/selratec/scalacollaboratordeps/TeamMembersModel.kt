package com.selratec.scalacollaboratordeps

import com.selratec.android.basekotlin.Roles
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.android.kotlinandroidmodel.collaborators.NewCollaborator
import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.network.model.Invitation
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.Ignore
import scala.concurrent.Future
import scala.util.Either

/**
 * The team side of sharing: the invitations of a document or folder, the team members to suggest,
 * sending invites, and creating a share link (whose answer body is an InvitationLink).
 */
interface TeamMembersModel {
    fun fetchInvitations(item: DocListItemContent): Future<Either<LucidError, Array<Invitation>>>
    fun fetchTeamMembers(): Future<Either<LucidError, List<BaseChipData>>>
    fun sendInvites(flowId: String, item: DocListItemContent, collaborators: Array<NewCollaborator>, role: Roles): Future<Either<LucidError, Ignore>>
    fun createLinkInvite(flowId: String, item: DocListItemContent, role: Roles, multiUse: Boolean, restrictToAccount: Boolean): Future<Either<LucidError, HttpResponse<*>>>
}
