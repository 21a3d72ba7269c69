package com.selratec.android.network.model

import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.rest.Deleter
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.android.sharedmodel.rest.IgnoreDeleter
import com.selratec.android.sharedmodel.rest.IgnorePutter
import com.selratec.android.sharedmodel.rest.Putter
import scala.Option

/** One collaborator of a document or folder: a user or a group, at its own URL. */
class Collaborator(private val uri: Resource<Collaborator>, private val user: User?, private val group: Group?) {
    fun uri(): Resource<Collaborator> = uri
    fun user(): Option<User> = Option.apply(user)
    fun group(): Option<Group> = Option.apply(group)

    companion object {
        /** DELETE on a collaborator's URL removes it; the answer body is not read. */
        @JvmStatic
        fun deleter(): Deleter<Collaborator, Ignore> = IgnoreDeleter(Http.success())
    }
}

object Collaborators {
    /** PUT on a collaborators list adds or updates one collaborator; the answer body is not read. */
    @JvmStatic
    fun collaboratorsPutter(): Putter<Array<Collaborator>, Ignore> = IgnorePutter(Http.success())
}
