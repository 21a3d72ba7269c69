package com.selratec.android.network.model

import com.selratec.android.basekotlin.Roles
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.LucidError
import com.selratec.android.sharedmodel.lucidresult.MoshiJsonExceptionError
import com.selratec.android.sharedmodel.rest.Deleter
import com.selratec.android.sharedmodel.rest.Getter
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.HttpResponse
import com.selratec.android.sharedmodel.rest.IdentityGetter
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.android.sharedmodel.rest.IgnoreDeleter
import com.selratec.android.sharedmodel.rest.IgnorePutter
import com.selratec.android.sharedmodel.rest.Putter
import okhttp3.Response
import org.json.JSONArray
import scala.Option
import scala.util.Either
import scala.util.Left
import scala.util.Right

/** One collaborator of a document or folder: a user or a group, at its own URL, with its role. */
class Collaborator(
    private val uri: Resource<Collaborator>,
    private val user: User?,
    private val group: Group?,
    private val role: Roles
) {
    fun uri(): Resource<Collaborator> = uri
    fun user(): Option<User> = Option.apply(user)
    fun group(): Option<Group> = Option.apply(group)
    fun role(): Roles = role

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

    /** GET on a collaborators list: a JSON array of {uri, role, user | group{name, uri}}. */
    @JvmStatic
    fun collaboratorsGetter(): Getter<Array<Collaborator>, Array<Collaborator>> = object : IdentityGetter<Array<Collaborator>>() {
        override fun success() = Http.ok()
        override fun parseGetResponse(response: Response): Either<LucidError, HttpResponse<Array<Collaborator>>> =
            try {
                val list = JSONArray(response.body()!!.string())
                Right(HttpResponse.apply(Array(list.length()) { i ->
                    val json = list.getJSONObject(i)
                    Collaborator(
                        json.resource("uri"),
                        json.optJSONObject("user")?.let { User.fromJson(it) },
                        json.optJSONObject("group")?.let { Group(it.getString("name"), it.url("uri")) },
                        Roles.withName(json.getString("role"))
                    )
                }, response))
            } catch (e: Exception) {
                Left(MoshiJsonExceptionError(e))
            }
    }
}
