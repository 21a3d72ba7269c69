/*
 * Converts BasicMobileTagInfo to and from JSON with success, online and app keys. success and
 * online are required booleans, while app may be left out, and then the class default is used. To
 * honor that default and still pass any app value that was read, fromJson calls the Kotlin
 * defaults constructor through reflection and caches it after the first lookup. toJson always
 * writes all three keys.
 */
package com.selratec.android.basekotlin.analytics.statsd

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasicMobileTagInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BasicMobileTagInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "online", "app")

    /**
     * One adapter for the primitive Boolean type serves both success and online.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "app")

    /**
     * Volatile so that a constructor cached by one thread is visible to others. If two calls race
     * on first use, both look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<BasicMobileTagInfo>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("BasicMobileTagInfo").append(')') }

    override fun fromJson(reader: JsonReader): BasicMobileTagInfo {
        var success: Boolean? = null
        var online: Boolean? = null
        var app: String? = null
        // Bit mask of the parameters that should take their defaults. -1 sets every bit, and a bit
        // is cleared once its value has been read. app is parameter 2, so its bit value is 4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)

                }

                1 -> {
                    online = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online",
                            "online", reader)

                }

                2 -> {
                    app = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app", "app",
                            reader)

                    // 0xfffffffb has every bit set except the one worth 4. Clearing that bit turns
                    // -1 into -5 and tells the constructor to use the app value that was read
                    // instead of the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        val constructor = this.constructorRef ?: BasicMobileTagInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // A missing success or online still throws. When app was absent it is passed as null, and
        // because its mask bit is still set, the constructor uses the default instead. The final
        // null fills the marker parameter.
        return constructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                online ?: throw Util.missingProperty("online", "online", reader),
                app, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: BasicMobileTagInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)

        writer.name("online")
        booleanAdapter.toJson(writer, value.online)

        writer.name("app")
        stringAdapter.toJson(writer, value.app)

        writer.endObject()
    }
}
