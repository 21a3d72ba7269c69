/*
 * Fetches the signed-in user's account from the URL the token carries.
 */
package com.selratec.android.resourcelivedata.networklivedata

import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.network.MimeTypes
import com.selratec.android.network.Resource
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.User
import com.selratec.baselogging.Logger

/** The signed-in user, fetched from the token's user URL with the token. */
class UserResource(private val token: LucidToken, lucidApi: LucidApi, logger: Logger) :
    NetworkResource<User>(User.userGetter(), lucidApi, logger) {
    /**
     * Every fetch sends the token and asks for the JsonV1 media type, which User.userGetter
     * parses.
     */
    override fun resource(): Resource<User> = token.userResource().withToken(token).accepts(MimeTypes.JsonV1())
}
