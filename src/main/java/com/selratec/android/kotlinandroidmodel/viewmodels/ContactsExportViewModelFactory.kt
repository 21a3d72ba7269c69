/*
 * Supplies ContactsExportViewModel to the TypedViewModelProviderFactory base with its two helpers,
 * since the view model has no no-argument constructor.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels

import com.selratec.android.kotlinandroidmodel.PermissionsHelper
import com.selratec.android.kotlinandroidmodel.contacts.ContactsExportHelper
import com.selratec.android.scalaandroidmodel.TypedViewModelProviderFactory

class ContactsExportViewModelFactory(private val contactsExportHelper: ContactsExportHelper,
                                     private val permissionsHelper: PermissionsHelper
) : TypedViewModelProviderFactory<ContactsExportViewModel>() {
    /**
     * Each call builds a new instance sharing the same two helper objects.
     */
    override fun createViewModel(): ContactsExportViewModel {
        return ContactsExportViewModel(
            contactsExportHelper, permissionsHelper
        )
    }

}
