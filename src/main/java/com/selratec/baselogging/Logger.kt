/*
 * Declares four logging levels; throwable defaults to null, so callers that omit it must pass tag
 * by name.
 */
package com.selratec.baselogging

interface Logger {

    fun debug(msg: String, throwable: Throwable? = null, tag: String)

    fun info(msg: String, throwable: Throwable? = null, tag: String)

    fun warn(msg: String, throwable: Throwable? = null, tag: String)

    fun error(msg: String, throwable: Throwable? = null, tag: String)
}
