/*
 * Successful LoginResult pairing the rawToken string with a Resource locating the User.
 */
package com.selratec.android.clients.model.signin

import com.selratec.android.network.Resource
import com.selratec.android.network.model.User

data class LoginResultSuccess(val rawToken: String, val userUrl: Resource<User>) : LoginResult()
