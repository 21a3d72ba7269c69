/*
 * Writes a list of contacts into the device contacts provider under one named group, running on
 * the IO dispatcher. exportContactsToGroup first finds a non-deleted group by title, account type
 * and account name, or inserts one when none matches. It then has prepareContactOperations append
 * insert operations for every contact into one list and applies that list as a single batch.
 * Failing to find or create the group, or any exception in the batch, is logged and returned as
 * false rather than thrown.
 */
package com.selratec.android.kotlinandroidmodel.contacts

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract

import com.selratec.android.kotlinandroidmodel.viewmodels.ContactInsert
import com.selratec.android.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only a context, used for its content resolver, and a logger that reports every failure
 * path.
 */
class ContactsExportHelper(
    private val appContext: Context,
    private val logger: Logger
) {
    /**
     * Class simple name used as the log tag, computed on first use.
     */
    private val tag: String by lazy { ContactsExportHelper::class.java.simpleName }

    /**
     * Attempt to export a list of contacts to a contacts group
     *
     * @param contacts The list of contacts
     * @param groupTitle The title of the group to export to
     * @param accountType The account type to use
     * @param accountName The account name to use
     * @return true if successful
     */
    suspend fun exportContactsToGroup(
        contacts: List<ContactInsert>,
        groupTitle: String,
        accountType: String,
        accountName: String
    ): Boolean = withContext(Dispatchers.IO) {
        // Get the group id
        val groupId: Long = try {
            // Matches title, account type and account name together, ignoring deleted groups; only
            // the _ID column is read.
            val cursor = appContext.contentResolver.query(
                ContactsContract.Groups.CONTENT_URI,
                arrayOf(ContactsContract.Groups._ID),
                "${ContactsContract.Groups.TITLE}=? AND ${ContactsContract.Groups.ACCOUNT_TYPE}=? AND ${ContactsContract.Groups.ACCOUNT_NAME}=? AND ${ContactsContract.Groups.DELETED}=0",
                arrayOf(groupTitle, accountType, accountName), null
            )
            // A null cursor means the provider could not be queried, so the export stops before
            // any contact is written.
            if (cursor == null) {
                logger.error("Failed to get cursor to read group database", null, tag)
                return@withContext false
            }
            cursor.use {
                // When several groups match, the id from the first row is used.
                val id: Long? = if (it.moveToFirst()) {
                    it.getLong(it.getColumnIndex(ContactsContract.Groups._ID))
                } else {
                    // Create the group
                    val v = ContentValues().apply {
                        put(ContactsContract.Groups.TITLE, groupTitle)
                        put(ContactsContract.Groups.ACCOUNT_TYPE, accountType)
                        put(ContactsContract.Groups.ACCOUNT_NAME, accountName)
                        put(ContactsContract.Groups.GROUP_VISIBLE, 1)
                    }
                    // With no match, the group is inserted as visible and its row id is parsed
                    // from the returned URI; a null URI leaves id null.
                    appContext.contentResolver.insert(ContactsContract.Groups.CONTENT_URI, v)
                        ?.let { uri ->
                            ContentUris.parseId(uri)
                        }
                }
                if (id == null) {
                    logger.error("Failed to create or find group", null, tag)
                    return@withContext false
                }
                id
            }
        } catch (e: Exception) {
            // Exceptions from either the query or the insert end up here and stop the export
            // before any contact is written.
            logger.error("Exception creating or reading group", e, tag)
            return@withContext false
        }

        // With an empty contacts list, the group is still found or created and an empty batch is
        // applied.
        val ops = ArrayList<ContentProviderOperation>().apply {
            contacts.forEach { contact -> prepareContactOperations(this, contact, groupId, accountType, accountName) }
        }

        // The batch results are not inspected, so only a thrown exception counts as failure.
        try {
            appContext.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
        } catch (e: Exception) {
            logger.error("Failed to export contacts", e, tag)
            return@withContext false
        }

        true
    }

    /**
     * Appends one raw contact insert followed by data rows linked to it: a name row and a group
     * membership row every time, plus phone and email rows only when they are non-null. The
     * membership row is the last row for each contact and allows a yield, so the provider may
     * yield between contacts but never partway through one.
     */
    private fun prepareContactOperations(
        ops: ArrayList<ContentProviderOperation>,
        contact: ContactInsert,
        groupId: Long,
        accountType: String,
        accountName: String
    ) {
        // The raw contact's index is recorded before it is added, so the data rows can
        // back-reference the id it receives. For example, with 10 operations already queued, the
        // raw contact sits at index 10 and its rows all reference 10.
        val rawContactInsertIndex = ops.size
        // Uses the same account type and name as the group lookup, so the new contact belongs to
        // that account.
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                .build()
        )

        // Name
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                )
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.name)
                .build()
        )

        // Phone
        contact.phone?.let { phone ->
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    )
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .build()
            )
        }

        // Email
        contact.email?.let { email ->
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                    )
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
                    .build()
            )
        }

        // Group membership
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                    ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID,
                    rawContactInsertIndex
                )
                .withValue(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                )
                .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId)
                .withYieldAllowed(true)
                .build()
        )
    }
}
