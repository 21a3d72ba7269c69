package com.selratec.android.network.model

/** A created link invitation; accept() is the link to hand on. */
class InvitationLink(private val accept: String) {
    fun accept(): String = accept
}
