package com.selratec.android.kotlinmodel

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import scala.Option

/**
 * Helper type for a docListItem that is only for the trash screen.
 */
interface TrashDocListItem {
  /**
   * folderEntry and docUri may each be null: a folder has no document uri, and a document may lack
   * a folder entry.
   */
  val name: String
  val folderEntry: Resource<FolderEntry>?
  val docUri: Resource<Document>?

  fun scalaDocUri(): Option<Resource<Document>> = OptionHelpers.fromNullable(docUri)

  /**
   * These wrap the nullable values as scala Option, None when null, for callers that expect
   * Option.
   */
  fun scalaFolderEntry(): Option<Resource<FolderEntry>> = OptionHelpers.fromNullable(folderEntry)
}
