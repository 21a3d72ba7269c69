/*
 * Reads device contacts that have email addresses through the Android contacts provider and turns
 * them into ContactChipData chips. It also wraps the READ_CONTACTS permission checks in
 * PermissionsHelper. fetchContactList runs on the IO dispatcher and returns an empty success when
 * permission is missing. Otherwise it queries email rows and copies the name and address of each
 * row into a list. Provider errors come back as Failure values instead of thrown exceptions.
 */
package com.selratec.collaborators

import android.Manifest
import android.app.Activity
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.Contacts

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.kotlinandroidmodel.PermissionsHelper
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.android.kotlinandroidmodel.collaborators.ContactChipData
import com.selratec.android.logging.Logger
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.Unknown

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactsModelImplementation(
    private val application: Context,
    private val permissionsHelper: PermissionsHelper,
    private val logger: Logger
) : ContactsModel {
    private val logTag = "ContactsModelImplementation"
    /**
     * The blocking provider query runs on Dispatchers.IO, so callers may start it from the main
     * thread.
     */
    override suspend fun fetchContactList(): PossibleResult<List<BaseChipData>> = withContext(Dispatchers.IO) {
        // Missing permission is not treated as an error: callers get Success with an empty list.
        if (!canFetchContacts()) return@withContext Success(listOf())
        try {
            val contentResolver = application.contentResolver
            // This column order fixes the cursor indexes used below: index 1 is the display name
            // and index 3 is the email address.
            val emailProjection = arrayOf(
                Email.CONTACT_ID, // the contact id
                Contacts.DISPLAY_NAME,
                Contacts.PHOTO_URI, // the image url for the contact
                Email.ADDRESS, // the email address
                Email.DATA14
            )
            // Drops rows with an empty address, and also rows with a null address, because in SQL
            // NOT LIKE on NULL is not true.
            val emailSelection = Email.ADDRESS + " NOT LIKE ''"
            val sortOrder = "CASE WHEN " + Contacts.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " +
                    Contacts.DISPLAY_NAME + ", " + Email.ADDRESS + " COLLATE NOCASE"
            val list = mutableListOf<BaseChipData>()

            // fetch all the emails for the android contacts
            val emailCursor = contentResolver.query(
                Email.CONTENT_URI, emailProjection,
                emailSelection, null, sortOrder
            )
            // query can return null; this case becomes a Failure, not an empty list.
            if (emailCursor == null) {
                logger.error("emails cursor was null", null, logTag)
                return@withContext Failure(Error("failed to get emails cursor"))
            }
            // use closes the cursor even if reading a row throws.
            emailCursor.use {
                if (emailCursor.moveToFirst()) {
                    do {
                        // A contact may have no display name, so this stays nullable for the chip.
                        val displayName: String? = emailCursor.getString(1)
                        // Declared non-null, so a null here would throw, and the catch below would
                        // turn that into a Failure.
                        val email: String = emailCursor.getString(3)
                        list.add(ContactChipData(email, displayName))
                    } while (emailCursor.moveToNext())
                }
            }
            Success(list)
        } catch (e: Exception) {
            // Any exception raised during the query or the row reading is wrapped as Unknown.
            Failure(Unknown(e))
        }
    }

    override fun canFetchContacts() =
        permissionsHelper.hasPermission(Manifest.permission.READ_CONTACTS)

    override fun onFirstContactPermissionRequest() =
        permissionsHelper.markPermissionsRequested(arrayOf(Manifest.permission.READ_CONTACTS))

    /**
     * True only while permission is missing and PermissionsHelper reports that the app may still
     * ask for it.
     */
    override fun shouldShowInitialContactRequest(activity: Activity): Boolean {
        return !canFetchContacts() &&
                permissionsHelper.canAskForPermission(Manifest.permission.READ_CONTACTS, activity)
    }
}
