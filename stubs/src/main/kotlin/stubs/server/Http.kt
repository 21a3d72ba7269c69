// Stand-in for the app's web server (development and tests only): request/response helpers.
package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder

internal val moshi: Moshi = Moshi.Builder().build()
private val anyAdapter = moshi.adapter(Any::class.java)

internal fun toJson(value: Any?): String = anyAdapter.toJson(value)

internal fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

internal fun parseQuery(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
        else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }

/** One request as the routes see it, plus the ways to answer it. */
class Call(val exchange: HttpExchange, val segments: List<String>) {
    val method: String = exchange.requestMethod.uppercase()
    val query: Map<String, String> = parseQuery(exchange.requestURI.rawQuery)
    val bodyText: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }
    var answered = false
        private set

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun cookie(name: String): String? = header("Cookie")?.split(';')
        ?.map { it.trim() }
        ?.firstOrNull { it.startsWith("$name=") }
        ?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** The body as JSON (maps, lists, strings, doubles, booleans); null when it is not JSON. */
    fun jsonBody(): Any? = try {
        anyAdapter.fromJson(bodyText)
    } catch (e: IOException) {
        null
    }

    /** A form-encoded body (HTML forms post these). */
    fun formBody(): Map<String, String> = parseQuery(bodyText)

    fun setHeader(name: String, value: String) = exchange.responseHeaders.set(name, value)

    fun send(status: Int, body: String?, contentType: String) {
        answered = true
        if (body == null) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            val bytes = body.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", contentType)
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    fun json(status: Int, value: Any?) = send(status, toJson(value), "application/json; charset=utf-8")
    fun html(status: Int, page: String) = send(status, page, "text/html; charset=utf-8")
    fun text(status: Int, value: String) = send(status, value, "text/plain; charset=utf-8")
    fun error(status: Int, message: String) = json(status, mapOf("message" to message))

    fun redirect(location: String, status: Int = 302) {
        setHeader("Location", location)
        send(status, null, "")
    }
}
