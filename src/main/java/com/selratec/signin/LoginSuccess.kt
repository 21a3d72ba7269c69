/*
 * Login event carrying the LucidToken from a successful sign-in.
 */
package com.selratec.signin

import com.selratec.android.network.model.LucidToken

data class LoginSuccess(val token: LucidToken): LoginEvent()
