/*
 * Builds one ContactInsert per contact list item, picking a phone number and an email from the
 * item's data, then exports them to a named group in a coroutine and posts the Boolean result
 * through exportContactsLiveEvent. The three permission methods all pass the same read and write
 * contacts set, so checking, asking and marking stay consistent.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels

import android.Manifest
import android.app.Activity
import android.telephony.PhoneNumberUtils
import android.util.Patterns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selratec.android.basekotlin.OptionHelpers
import com.selratec.android.kotlinandroidmodel.PermissionsHelper
import com.selratec.android.kotlinandroidmodel.contacts.ContactsExportHelper
import com.selratec.android.network.ContactListItemContent
import com.selratec.android.scalaandroidmodel.LiveEvent

import kotlinx.coroutines.launch

class ContactsExportViewModel(private val contactsExportHelper: ContactsExportHelper, private val permissionsHelper: PermissionsHelper) : ViewModel() {
    val exportContactsLiveEvent = LiveEvent<Boolean>()

    val requiredPermissions = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

    fun exportContactsToGroup(contacts: List<ContactListItemContent>,
                              groupName: String,
                              accountType: String,
                              accountName: String) {
        // The mapping runs synchronously on the caller's thread before the coroutine starts.
        val contactsToInsert = contacts.map {
            // Name, id and supervisor are not candidates for phone or email
            val names = arrayOf(it.name(), it.id(), OptionHelpers.orNull(it.supervisor()) ?: "")
            val filteredData = it.data().filter { s: String -> s !in names }
            // Takes the first remaining entry that is a global phone number once separators are
            // stripped, or null if none is.
            val phone = filteredData.find { phoneNumber: String ->
                PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(
                    phoneNumber
                ))
            }
            // The email must match the whole entry, not just part of it; null if no entry matches.
            val email = filteredData.find { email: String -> Patterns.EMAIL_ADDRESS.matcher(email).matches() }
            ContactInsert(it.name(), phone, email)
        }
        // viewModelScope is cancelled when the view model is cleared, and in that case no result
        // is posted.
        viewModelScope.launch {
            val success = contactsExportHelper.exportContactsToGroup(contactsToInsert, groupName, accountType, accountName)
            exportContactsLiveEvent.setValue(success)
        }

    }

    fun sufficientPermissionsForContactsExport(): Boolean {
        return permissionsHelper.hasPermissions(requiredPermissions)
    }

    fun canRequestPermissionsForContactExport(activity: Activity): Boolean {
        return permissionsHelper.canAskForPermissions(requiredPermissions, activity)
    }

    fun markPermissionsRequested() {
        permissionsHelper.markPermissionsRequested(requiredPermissions)
    }
}
