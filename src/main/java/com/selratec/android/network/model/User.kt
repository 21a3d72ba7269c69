/*
 * Models a user account and parses it from the JSON object a GET returns; userIdFrom works on the
 * Resource alone, without fetching.
 */
package com.selratec.android.network.model

import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.rest.Getter
import com.selratec.android.sharedmodel.rest.Ignore
import org.json.JSONObject
import scala.Option
import java.net.URL

/** A user account as GET on its user URL returns it. */
class User(
    private val uri: URL,
    private val email: String,
    private val firstName: String,
    private val lastName: String,
    private val username: String,
    private val dataRegion: String?,
    private val metadata: URL
) {
    fun uri(): URL = uri
    fun email(): String = email
    fun firstName(): String = firstName
    fun lastName(): String = lastName
    fun username(): String = username
    /**
     * Only fromJson's result reaches here, so None means JSON null, a missing field or empty text.
     */
    fun dataRegion(): Option<String> = Option.apply(dataRegion)
    fun metadata(): Resource<Ignore> = Resource.apply(metadata)

    companion object {
        fun userGetter(): Getter<User, User> = jsonObjectGetter(::fromJson)

        // uri, email and metadata are required and their absence throws, failing the getter; the
        // names fall back to empty text. Example: "dataRegion": "" gives null.
        internal fun fromJson(json: JSONObject): User =
            User(json.url("uri"), json.getString("email"), json.optString("firstName"), json.optString("lastName"),
                json.optString("username"),
                if (json.isNull("dataRegion")) null else json.optString("dataRegion").ifEmpty { null },
                json.url("metadata"))

        /** The numeric user id, the last segment of the user's URL. */
        fun userIdFrom(user: Resource<User>): String = user.uri().path.trimEnd('/').substringAfterLast('/')
    }
}
