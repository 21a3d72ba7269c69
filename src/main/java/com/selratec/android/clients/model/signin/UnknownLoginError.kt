package com.selratec.android.clients.model.signin

import com.selratec.android.sharedmodel.lucidresult.LucidError

/**
 * Login failure caused by an error that is neither an HTTP answer nor a network error.
 */
data class UnknownLoginError(val error: LucidError) : LoginFailure()
