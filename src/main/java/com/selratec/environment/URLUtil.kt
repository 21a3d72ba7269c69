/*
 * Resolves a slash-prefixed path against an environment's base URL, giving Success with the URL or
 * Failure with a message. It first parses base plus path as one string with OkHttp. If that parse
 * returns null or the URL conversion throws, it instead appends the path, without its slash, as
 * one encoded segment of the parsed base.
 */
package com.selratec.environment

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.sharedmodel.lucidresult.Error
import java.net.URL
import okhttp3.HttpUrl

object URLUtil {
    @JvmStatic
    fun addPathToEnvironment(env: LucidEnvironment, path: String): PossibleResult<URL> =
        when {
            // For example, "users" fails here while "/users" continues.
            !path.startsWith("/") -> Failure(Error("Path didn't start with /"))
            else -> {
                val newHttpUrl = HttpUrl.parse(env.baseUrl.toString() + path)

                if (newHttpUrl == null) {
                    addAsPathSegment(env, path)
                } else {
                    try {
                        Success(URL(newHttpUrl.toString()))
                    } catch (e: Exception) {
                        addAsPathSegment(env, path)
                    }
                }
            }
        }

    // Appends the path without its leading slash as a single encoded segment of the base url
    private fun addAsPathSegment(environment: LucidEnvironment, s: String): PossibleResult<URL> =
        try {
            // A null httpBaseUrl means the base never parsed, so the result is a Failure.
            environment.httpBaseUrl?.newBuilder()?.let { builder ->
                builder.addEncodedPathSegment(s.substring(1))
                val newUrl = builder.build().toString()
                Success(URL(newUrl))
            } ?: Failure(Error("Failed to parse base url"))
        } catch (e: Exception) {
            // Any exception from building the URL becomes a Failure instead of propagating.
            Failure(Error("Failed to parse url"))
        }
}
