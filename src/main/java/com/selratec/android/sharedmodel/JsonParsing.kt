/*
 * Parses JSON text with org.json, converts the tree to circe Json, then runs a circe decoder on
 * it.
 */
package com.selratec.android.sharedmodel

import io.circe.Decoder
import io.circe.Encoder
import io.circe.Json
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import scala.Tuple2
import scala.collection.JavaConverters
import scala.util.Either
import scala.util.Left

/** Bridges circe encoders and decoders to JSON text. */
object JsonParsing {
    /**
     * Applies the encoder directly; no text is produced.
     */
    fun <A> encodeJson(encoder: Encoder<A>, value: A): Json = encoder.apply(value)

    /** Text that is not JSON is a Left, as is JSON the decoder rejects. */
    fun <A> decodeJson(json: String, decoder: Decoder<A>): Either<Exception, A> {
        val parsed = try {
            toCirce(JSONTokener(json).nextValue())
        } catch (e: Exception) {
            return Left(e)
        }
        // The cast holds because circe's DecodingFailure, the Left type here, is an Exception.
        @Suppress("UNCHECKED_CAST")
        return decoder.decodeJson(parsed) as Either<Exception, A>
    }

    /**
     * Int and Long keep exact values; other numbers pass through Double, and NaN or infinity
     * becomes null, as do JSONObject.NULL and anything else unmatched. Example: 2.5 stays 2.5.
     */
    private fun toCirce(value: Any?): Json = when (value) {
        is JSONObject -> Json.fromFields(JavaConverters.asScalaBuffer(
            value.keys().asSequence().map { Tuple2(it, toCirce(value.get(it))) }.toList()))
        is JSONArray -> Json.fromValues(JavaConverters.asScalaBuffer((0 until value.length()).map { toCirce(value.get(it)) }))
        is String -> Json.fromString(value)
        is Boolean -> Json.fromBoolean(value)
        is Int -> Json.fromInt(value)
        is Long -> Json.fromLong(value)
        is Number -> Json.fromDoubleOrNull(value.toDouble())
        else -> Json.Null()
    }
}
