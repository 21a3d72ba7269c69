package com.selratec.android.network.model

import com.selratec.android.sharedmodel.rest.Http
import com.selratec.android.sharedmodel.rest.Ignore
import com.selratec.android.sharedmodel.rest.IgnorePoster
import com.selratec.android.sharedmodel.rest.Poster
import io.circe.Decoder
import io.circe.DecodingFailure
import io.circe.Encoder
import io.circe.HCursor
import io.circe.Json
import scala.Tuple2
import scala.collection.JavaConverters
import scala.util.Either
import scala.util.Left
import scala.util.Right

/** One editor load, posted to nativeAnalytics().session(); created is LucidDate.formatForAnalytics() text. */
data class Session(val sessionId: String, val created: String) {
    companion object {
        fun sessionEncoder(): Encoder<Session> = encoder { jsonObject("sessionId" to Json.fromString(it.sessionId), "created" to Json.fromString(it.created)) }
        fun sessionPoster(): Poster<Session, Ignore> = IgnorePoster(Http.ok())
    }
}

/** A key and value describing an editor load, posted with the others to nativeAnalytics().sessionTags(). */
data class SessionTag(val sessionId: String, val key: String, val value: String)

object SessionTags {
    fun tagsEncoder(): Encoder<Array<SessionTag>> = encoder { tags ->
        jsonArray(tags.map { jsonObject("sessionId" to Json.fromString(it.sessionId), "key" to Json.fromString(it.key), "value" to Json.fromString(it.value)) })
    }

    fun tagsDecoder(): Decoder<Array<SessionTag>> = arrayDecoder { SessionTag(it.string("sessionId"), it.string("key"), it.string("value")) }

    fun tagsPoster(): Poster<Array<SessionTag>, Ignore> = IgnorePoster(Http.ok())
}

/** One timing (milliseconds) or count of an editor load, posted with the others to nativeAnalytics().sessionMetrics(). */
data class SessionMetric(val sessionId: String, val metricName: String, val value: Long)

object SessionMetrics {
    fun metricsEncoder(): Encoder<Array<SessionMetric>> = encoder { metrics ->
        jsonArray(metrics.map { jsonObject("sessionId" to Json.fromString(it.sessionId), "metricName" to Json.fromString(it.metricName), "value" to Json.fromLong(it.value)) })
    }

    fun metricsDecoder(): Decoder<Array<SessionMetric>> =
        arrayDecoder { SessionMetric(it.string("sessionId"), it.string("metricName"), it.field("value").asNumber().get().toLong().get() as Long) }

    fun metricsPoster(): Poster<Array<SessionMetric>, Ignore> = IgnorePoster(Http.ok())
}

/** The error-log upload: its body is the JSON array of LoggingError the error logger work carries. */
object Logs {
    fun logsPoster(): Poster<Logs, Ignore> = IgnorePoster(Http.ok())
}

private fun <A> encoder(write: (A) -> Json): Encoder<A> = object : Encoder<A> {
    override fun apply(a: A): Json = write(a)
}

private fun jsonObject(vararg fields: Pair<String, Json>): Json =
    Json.fromFields(JavaConverters.asScalaBuffer(fields.map { Tuple2(it.first, it.second) }))

private fun jsonArray(values: List<Json>): Json = Json.fromValues(JavaConverters.asScalaBuffer(values))

private fun Json.field(name: String): Json = asObject().get().apply(name).get()

private fun Json.string(name: String): String = field(name).asString().get()

/** Reads a JSON array of objects; an element that lacks a field or has the wrong type fails the whole array. */
private inline fun <reified A> arrayDecoder(crossinline read: (Json) -> A): Decoder<Array<A>> = object : Decoder<Array<A>> {
    override fun apply(c: HCursor): Either<DecodingFailure, Array<A>> = try {
        Right(JavaConverters.seqAsJavaList(c.value().asArray().get()).map { read(it) }.toTypedArray())
    } catch (e: NoSuchElementException) {
        Left(DecodingFailure.apply("not an array of ${A::class.java.simpleName}: ${e.message}", scala.Function0 { c.history() }))
    }
}
