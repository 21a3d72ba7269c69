/*
 * Holds one document's loaded state, meaning its attributes, role, creator, last saver, state
 * string and cache flag, and exposes the nullable users as Scala Options. The secondary
 * constructors build it from a DocumentStateInfo, or from a DocumentStateInfoCached that supplies
 * both the info and the wasCached flag. Kotlin's generated equality compares an array property by
 * reference, so equals, hashCode and toString are overridden to use the content-based Arrays
 * versions.
 */
package com.selratec.doclist.state

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.basekotlin.Roles
import com.selratec.android.databasemodel.DocumentStateInfo
import com.selratec.android.network.CreatorUser
import com.selratec.android.network.SavedByUser
import com.selratec.android.network.model.DocumentAttribute

import java.util.Arrays

import scala.Option

data class LoadDocumentState(@JvmField val attributes: Array<DocumentAttribute>,
                             @JvmField val role: Roles,
                             private val creator: CreatorUser?,
                             private val savedBy: SavedByUser?,
                             @JvmField val docState: String,
                             @JvmField val wasCached: Boolean) {
  constructor(info: DocumentStateInfo, state: String, wasCached: Boolean)
      :this(info.attributes, info.role, info.creator, info.savedBy, state, wasCached)

  /**
   * Takes wasCached from the cached wrapper instead of from a caller argument.
   */
  constructor(info: DocumentStateInfoCached, state: String)
      :this(info.docStateInfo, state, info.wasCached)

  fun scalaCreator(): Option<CreatorUser> = OptionHelpers.fromNullable(creator)

  fun scalaSavedByUser(): Option<SavedByUser> = OptionHelpers.fromNullable(savedBy)

  // Attributes are compared by content, not by array reference
  override fun equals(other: Any?): Boolean {
    return other is LoadDocumentState && Arrays.equals(attributes, other.attributes) && role == other.role &&
        creator == other.creator && savedBy == other.savedBy && docState == other.docState &&
        wasCached == other.wasCached
  }

  /**
   * Mirrors equals field by field with the usual multiplier of 31, counting a null creator or
   * savedBy as 0, so equal objects always hash equally.
   */
  override fun hashCode(): Int {
    var result = Arrays.hashCode(attributes)
    result = 31 * result + role.hashCode()
    result = 31 * result + (creator?.hashCode() ?: 0)
    result = 31 * result + (savedBy?.hashCode() ?: 0)
    result = 31 * result + docState.hashCode()
    result = 31 * result + if (wasCached) 1 else 0
    return result
  }

  override fun toString(): String {
    return "LoadDocumentState(attributes=${Arrays.toString(attributes)}, role=$role, " +
        "creator=$creator, savedBy=$savedBy, docState=$docState, wasCached=$wasCached)"
  }
}
