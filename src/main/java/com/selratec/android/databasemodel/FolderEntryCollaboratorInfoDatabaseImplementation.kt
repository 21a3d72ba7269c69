package com.selratec.android.databasemodel

import com.selratec.android.kotlinmodel.CollaboratorsInfo
import com.selratec.android.network.Resource

import scala.Option

class FolderEntryCollaboratorInfoDatabaseImplementation(
        private val db: AppDatabase): FolderEntryCollaboratorInfoDatabase {
    /**
     * Delegates to the folder entry DAO; the parameter name differs from the interface but the
     * argument is the entry's uri.
     */
    override fun getCollabInfoForUri(parent: Resource<FolderEntry>): Option<CollaboratorsInfo> =
            db.folderEntryDao().collabInfoForUri(parent)
}
