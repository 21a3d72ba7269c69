/*
 * Implements the collaborator lookup by fetching the folder entry DAO from the given AppDatabase
 * on each call and returning its Option unchanged, so an entry without info yields an empty
 * Option.
 */
package com.selratec.android.databasemodel

import com.selratec.android.kotlinmodel.CollaboratorsInfo
import com.selratec.android.network.Resource

import scala.Option

class FolderEntryCollaboratorInfoDatabaseImplementation(
        private val db: AppDatabase): FolderEntryCollaboratorInfoDatabase {
    /**
     * Delegates to the folder entry DAO.
     */
    override fun getCollabInfoForUri(uri: Resource<FolderEntry>): Option<CollaboratorsInfo> =
            db.folderEntryDao().collabInfoForUri(uri)
}
