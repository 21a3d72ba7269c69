/*
 * Builds share suggestion chips by fetching team members and contacts and joining them into one
 * PossibleResult. Both fetches are children of a coroutineScope, so the call returns only after
 * both have finished.
 */
package com.selratec.collaborators

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.scalacollaboratordeps.TeamMembersModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ShareSuggestionsModel(
    private val contactsModel: ContactsModel,
    private val teamMembersModel: TeamMembersModel,
) {

    suspend fun fetchAllShareSuggestions(): PossibleResult<List<BaseChipData>> =
        coroutineScope outerScope@{
            // Team members and contacts are fetched concurrently; team members come first in the result
            val teamMembersDeferred = async {
                PossibleResult.fromLucidResult(teamMembersModel.fetchTeamMembers())
            }
            val contactsDeferred = async {
                contactsModel.fetchContactList()
            }
            // A team-members failure is returned at once through the outerScope label and the
            // contacts result is not used. coroutineScope still waits for the contacts fetch to
            // end.
            val teamMembers = when (val result = teamMembersDeferred.await()) {
                is Success -> result.result
                is Failure -> return@outerScope Failure(result.err)
            }
            // Two team members and three contacts give a Success of five chips, with team members
            // first. A contacts failure drops the team members.
            when (val result = contactsDeferred.await()) {
                is Success -> Success(teamMembers + result.result)
                is Failure -> Failure(result.err)
            }
        }
}
