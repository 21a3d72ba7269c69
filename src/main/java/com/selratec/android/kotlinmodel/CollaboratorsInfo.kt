/*
 * Pairs the resource for a document's collaborators with an optional resource for its parent
 * folder.
 */
package com.selratec.android.kotlinmodel

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import scala.Option

class CollaboratorsInfo(
    val collaboratorsLink: Resource<Array<Collaborator>>,
    private val parentLink: Resource<FolderEntry>?
) {
    /**
     * Gives callers the nullable parent link as a Scala Option, built through
     * OptionHelpers.fromNullable.
     */
    fun scalaParentLink(): Option<Resource<FolderEntry>> = OptionHelpers.fromNullable(parentLink)
}
