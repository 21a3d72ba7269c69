package com.selratec.android.network

import scala.Option

/**
 * A directory contact: its name, id, optional supervisor and the other values listed for it
 * (phone numbers, emails and the like).
 */
class ContactListItemContent(
    private val name: String,
    private val id: String,
    private val supervisor: String?,
    private val data: List<String>
) {
    fun name(): String = name
    fun id(): String = id
    fun supervisor(): Option<String> = Option.apply(supervisor)
    fun data(): List<String> = data
}
