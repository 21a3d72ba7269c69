package com.selratec.android.network.model

import okhttp3.Response
import scala.Option

/** Holds the short-lived auth value the server hands out in the X-Lucid-ShortAuth header. */
interface ShortAuthStore {
    fun shortAuth(): Option<String>
    fun setShortAuth(value: Option<String>)
    fun handleResponse(response: Response?)
}

/** The default handleResponse of ShortAuthStore: keeps a value the response sends. */
object `ShortAuthStore$class` {
    const val HEADER = "X-Lucid-ShortAuth"

    @JvmStatic
    fun handleResponse(store: ShortAuthStore, response: Response?) {
        response?.header(HEADER)?.let { store.setShortAuth(Option.apply(it)) }
    }
}
