/*
 * Successful GoogleSsoResult carrying a LucidToken; equality compares that token.
 */
package com.selratec.android.clients.model.signin

import com.selratec.android.network.model.LucidToken

data class GoogleSsoSuccess(val token: LucidToken) : GoogleSsoResult()
