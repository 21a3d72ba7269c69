package com.selratec.android.network.model

import com.selratec.android.basekotlin.Roles
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.rest.Deleter
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.android.sharedmodel.rest.IgnoreDeleter
import com.selratec.android.sharedmodel.rest.IgnorePutter
import com.selratec.android.sharedmodel.rest.Putter

/**
 * An invitation to a document or folder. A link invitation is addressed to "Collaborator" or
 * "Anonymous" instead of an email.
 */
class Invitation(
    private val uri: Resource<Invitation>,
    private val role: Roles,
    private val resent: Boolean,
    private val expired: Boolean?,
    private val restrictToAccount: Boolean,
    private val toEmail: String
) {
    fun uri(): Resource<Invitation> = uri
    fun role(): Roles = role
    fun resent(): Boolean = resent
    fun kotlinExpired(): Boolean? = expired
    fun restrictToAccount(): Boolean = restrictToAccount
    fun toEmail(): String = toEmail

    companion object {
        /** PUT on an invitation's URL changes its role and flags; the answer body is not read. */
        @JvmStatic
        fun putter(): Putter<Invitation, Ignore> = IgnorePutter(Http.success())

        @JvmStatic
        fun deleter(): Deleter<Invitation, Ignore> = IgnoreDeleter(Http.success())
    }
}
