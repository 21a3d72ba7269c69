package com.selratec.android.network.model

import com.selratec.android.network.Resource
import java.net.URL

/**
 * A signed-in user's credentials: the raw token (sent as "Lucid <token>" and as the lucidauth
 * cookie), the user it belongs to and the store of the short-lived auth value.
 */
class LucidToken private constructor(
    private val rawToken: String,
    private val user: Resource<User>,
    private val store: ShortAuthStore
) {
    fun rawToken(): String = rawToken
    fun userResource(): Resource<User> = user
    fun lucidAuthToken(): String = "$PREFIX$rawToken"
    fun shortAuthStore(): ShortAuthStore = store

    override fun equals(other: Any?): Boolean = other is LucidToken && other.rawToken == rawToken && other.user == user
    override fun hashCode(): Int = rawToken.hashCode() * 31 + user.hashCode()

    companion object {
        const val PREFIX = "Lucid "

        fun apply(rawToken: String, user: Resource<User>, store: ShortAuthStore): LucidToken =
            LucidToken(rawToken, user, store)

        fun apply(rawToken: String, userUri: String, store: ShortAuthStore): LucidToken =
            LucidToken(rawToken, Resource.apply(URL(userUri)), store)

        fun from(token: LucidToken, newUser: Resource<User>): LucidToken = LucidToken(token.rawToken, newUser, token.store)
    }
}
