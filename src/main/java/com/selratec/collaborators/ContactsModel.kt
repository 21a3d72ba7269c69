/*
 * Defines reading device contacts as chips and handling the contacts permission prompt.
 * fetchContactList suspends and reports failure through PossibleResult.
 */
package com.selratec.collaborators

import android.app.Activity

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData

interface ContactsModel {
    suspend fun fetchContactList(): PossibleResult<List<BaseChipData>>
    fun shouldShowInitialContactRequest(activity: Activity): Boolean
    fun canFetchContacts(): Boolean
    fun onFirstContactPermissionRequest()
}
