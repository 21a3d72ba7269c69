/*
 * Declares a single rename call that takes the document, the new name and a loading flag, and
 * returns a LiveEvent of RenameEventStatus.
 */
package com.selratec.collaborators.viewmodels

import com.selratec.android.kotlinmodel.DocListItemContent
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.scalacollaboratordeps.RenameEventStatus

interface DocumentRenameRequestManager {
    fun rename(document: DocListItemContent, name: String, loading: Boolean): LiveEvent<RenameEventStatus>
}
