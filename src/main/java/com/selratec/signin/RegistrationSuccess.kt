/*
 * Successful registration outcome, which carries the token it produced.
 */
package com.selratec.signin

import com.selratec.android.network.model.LucidToken

data class RegistrationSuccess(
        val token: LucidToken
) : RegistrationResult()
