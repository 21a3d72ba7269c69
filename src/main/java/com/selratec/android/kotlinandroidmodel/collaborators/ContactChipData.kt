/*
 * Chip data for a contact, whose email is both requiredData and email.
 */
package com.selratec.android.kotlinandroidmodel.collaborators

data class ContactChipData(
    val emailStr: String,
    private val contactName: String?
) : BaseChipData(emailStr, contactName, emailStr)
