/*
 * Describes a backend by its base URL and derives its bootstrap resource, forgot-password URL,
 * OkHttp URL and cookie domain from it. Derived URLs come from plain string concatenation, so a
 * base ending in a slash yields a double slash. Equality and hashing use the base URL's string
 * form. The companion holds the known environments and the list offered for selection.
 */
package com.selratec.environment

import com.selratec.android.network.Resource
import com.selratec.android.network.model.Bootstrap
import java.net.URL
import okhttp3.HttpUrl

class LucidEnvironment(val baseUrl: URL) {

    constructor(url: String) : this(URL(url))

    val bootstrap: Resource<Bootstrap> =
        Resource.apply(URL(baseUrl.toString() + BOOTSTRAP))
    val forgotPasswordUrl: URL =
        URL(baseUrl.toString() + FORGOT_PASSWORD)

    /**
     * Null when OkHttp cannot take the URL, for example a scheme other than http or https.
     */
    val httpBaseUrl: HttpUrl? = HttpUrl.get(baseUrl)

    /**
     * String comparison avoids URL.equals, which may resolve host names.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is LucidEnvironment -> other.baseUrl.toString() == baseUrl.toString()
        else -> false
    }

    override fun hashCode(): Int = baseUrl.toString().hashCode()
    override fun toString(): String = baseUrl.toString()

    /**
     * For example, host 14.staging.example gives .staging.example, while prod.example gives
     * .prod.example.
     */
    fun toCookieDomain(): String {
        val host = baseUrl.host

        // Dev and staging hosts share one cookie domain each; any other host gets its own
        return when {
            host.contains(".dev.example") -> ".dev.example"
            host.contains(".staging.example") -> ".staging.example"
            else -> ".$host"
        }
    }

    companion object {
        private const val BOOTSTRAP = "/bootstrap"
        private const val FORGOT_PASSWORD = "/users/forgotPassword"

        private val oldProduction = LucidEnvironment("https://www.old-prod.example")
        private val newOldProduction = LucidEnvironment("https://web.old-prod.example")

        val production = LucidEnvironment("https://prod.example")
        val euProd = LucidEnvironment("https://prod-eu.example")

        val preprod = LucidEnvironment("https://preprod.example")

        private val oldPreprod = LucidEnvironment("https://www.old-preprod.example")
        private val teamMachine = LucidEnvironment("https://14.staging.example")
        private val teamMachine2 = LucidEnvironment("https://86.staging.example")
        private val trudyCompiled = LucidEnvironment("https://compiled.dev.example")

        /**
         * Excludes euProd and the private old hosts.
         */
        val all = listOf(production, preprod, teamMachine, teamMachine2, trudyCompiled)

        /**
         * Removes every occurrence of /bootstrap, not only a trailing one.
         */
        fun removeBootstrapPathFromBootstrapUrl(url: String): String {
            return url.replace(BOOTSTRAP, "")
        }
    }
}
