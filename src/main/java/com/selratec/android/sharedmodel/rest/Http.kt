/*
 * Names the HTTP statuses the request layer compares against and builds the success sets requests
 * accept; fromCode is the single way codes become values, so sets and responses share instances.
 */
package com.selratec.android.sharedmodel.rest

import scala.Enumeration
import scala.collection.immutable.Set

/**
 * HTTP statuses as Enumeration values, with the sets requests accept as success. A status that has
 * no name here gets a value on first sight, so every response code maps to one value.
 */
object Http : Enumeration() {
    private val ok = Value(200, "OK")
    private val created = Value(201, "Created")
    private val badRequest = Value(400, "Bad Request")
    private val unauthorized = Value(401, "Unauthorized")
    private val forbidden = Value(403, "Forbidden")
    private val notFound = Value(404, "Not Found")
    private val conflict = Value(409, "Conflict")
    private val tooManyLoginAttempts = Value(429, "Too Many Login Attempts")
    private val forceSso = Value(460, "Force SSO")
    private val forceResetPassword = Value(412, "Force Reset Password")

    fun Ok(): Value = ok
    fun Created(): Value = created
    fun BadRequest(): Value = badRequest
    fun Unauthorized(): Value = unauthorized
    fun Forbidden(): Value = forbidden
    fun NotFound(): Value = notFound
    fun Conflict(): Value = conflict
    fun TooManyLoginAttempts(): Value = tooManyLoginAttempts
    fun ForceSso(): Value = forceSso
    fun ForceResetPassword(): Value = forceResetPassword

    /**
     * Synchronized so two threads meeting a new code, say 418, cannot both create Value(418) and
     * clash on the duplicate id.
     */
    @Synchronized
    fun fromCode(code: Int): Value =
        if (values().exists { (it as Value).id() == code }) apply(code) else Value(code, "HTTP $code")

    /**
     * Goes through fromCode, so the first success() call creates values for all of 200..299.
     */
    private fun valueSet(codes: Iterable<Int>): Set<Value> =
        scala.collection.JavaConverters.asScalaSetConverter(codes.map { fromCode(it) }.toSet()).asScala().toSet()

    fun ok(): Set<Value> = valueSet(listOf(200))
    fun created(): Set<Value> = valueSet(listOf(201))
    fun success(): Set<Value> = valueSet(200..299)
    fun redirects(): Set<Value> = valueSet(300..399)
    /**
     * The 399 codes 100..499 except 404: a not-found or any 5xx answer is an error.
     */
    fun notAServerErrorOrNotFound(): Set<Value> = valueSet((100..499).filter { it != 404 })

    /**
     * Checks the id, so codes first seen through fromCode count too.
     */
    fun isClientError(status: Value): Boolean = status.id() in 400..499
    fun isBadRequest(status: Value): Boolean = status == badRequest
}
