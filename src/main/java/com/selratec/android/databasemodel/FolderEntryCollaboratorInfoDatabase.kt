/*
 * Contract for looking up a folder entry's collaborator info, returned as a possibly empty Scala
 * Option.
 */
package com.selratec.android.databasemodel

import com.selratec.android.kotlinmodel.CollaboratorsInfo
import com.selratec.android.network.Resource

import scala.Option

interface FolderEntryCollaboratorInfoDatabase {
    fun getCollabInfoForUri(uri: Resource<FolderEntry>): Option<CollaboratorsInfo>
}
