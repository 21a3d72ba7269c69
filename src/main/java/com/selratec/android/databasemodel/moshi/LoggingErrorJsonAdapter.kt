/*
 * Reads and writes a LoggingError as a JSON object with nine named fields. fromJson matches each
 * name against the options table and hands each value to a per-type Moshi adapter. It records in a
 * bit mask whether queued was supplied, then builds the object through Kotlin's default-arguments
 * constructor, which it looks up by reflection once and caches. toJson writes all nine names in a
 * fixed order through the same adapters.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.network.Resource
import com.selratec.android.network.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoggingErrorJsonAdapter(moshi: Moshi) : JsonAdapter<LoggingError>() {
  /**
   * selectName returns the index of the matched name, so this order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "stackTrace",
      "sdk", "version", "logger", "environment", "queued", "userUri", "actualTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "sdk")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "queued")

  /**
   * userUri is the only field whose JSON null is stored instead of raising unexpectedNull.
   */
  private val nullableResourceOfUserAdapter: JsonAdapter<Resource<User>?> =
      moshi.adapter<Resource<User>?>(Types.newParameterizedType(Resource::class.java, User::class.java),
      emptySet(), "userUri")

  /**
   * Caches the reflective lookup; if two threads race on first use, at worst both look it up and
   * store equal results.
   */
  @Volatile
  private var constructorRef: Constructor<LoggingError>? = null

  /**
   * 34 is the exact result length: a 21-character prefix, the 12-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LoggingError").append(')')
  }

  override fun fromJson(reader: JsonReader): LoggingError {
    var message: String? = null
    var stackTrace: String? = null
    var sdk: Int? = null
    var version: Int? = null
    var logger: String? = null
    var environment: String? = null
    var queued: Boolean = false
    var userUri: Resource<User>? = null
    var actualTime: String? = null
    // With every bit set, the constructor uses each parameter's default. Kotlin maps bit i to
    // parameter i, so queued, at index 6, is cleared by removing 0x40 once it is parsed. If queued
    // is absent, its bit stays set, so the constructor, not this local false, decides its value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here at once; a name seen twice keeps
        // the later value.
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
            reader)
        1 -> stackTrace = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stackTrace",
            "stackTrace", reader)
        2 -> sdk = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdk", "sdk", reader)
        3 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)
        4 -> logger = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logger", "logger",
            reader)
        5 -> environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment",
            "environment", reader)
        6 -> {
          queued = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queued", "queued",
              reader)
          // Clear the default bit so the constructor keeps the parsed value.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            userUri = nullableResourceOfUserAdapter.fromJson(reader)
        }
        8 -> actualTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actualTime",
            "actualTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value leaves the reader on the next entry, so unknown fields
          // never fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<LoggingError>? = this.constructorRef
    // The parameter list must match Kotlin's default-arguments constructor: the nine properties,
    // the Int mask, then the marker. Any change to LoggingError's constructor makes this lookup
    // throw NoSuchMethodException.
    val constructor = localConstructor ?: LoggingError::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, Resource::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Missing required fields fail only now, after the whole object has been read; userUri may
    // pass as null.
    return constructor.newInstance(
        message ?: throw Util.missingProperty("message", "message", reader),
        stackTrace ?: throw Util.missingProperty("stackTrace", "stackTrace", reader),
        sdk ?: throw Util.missingProperty("sdk", "sdk", reader),
        version ?: throw Util.missingProperty("version", "version", reader),
        logger ?: throw Util.missingProperty("logger", "logger", reader),
        environment ?: throw Util.missingProperty("environment", "environment", reader),
        queued,
        userUri,
        actualTime ?: throw Util.missingProperty("actualTime", "actualTime", reader),
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * All nine properties are always written, in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, value: LoggingError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("stackTrace")
    stringAdapter.toJson(writer, value.stackTrace)
    writer.name("sdk")
    intAdapter.toJson(writer, value.sdk)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("logger")
    stringAdapter.toJson(writer, value.logger)
    writer.name("environment")
    stringAdapter.toJson(writer, value.environment)
    writer.name("queued")
    booleanAdapter.toJson(writer, value.queued)
    writer.name("userUri")
    nullableResourceOfUserAdapter.toJson(writer, value.userUri)
    writer.name("actualTime")
    stringAdapter.toJson(writer, value.actualTime)
    writer.endObject()
  }
}
