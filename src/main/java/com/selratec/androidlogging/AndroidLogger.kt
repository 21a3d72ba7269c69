/*
 * Extends the plain logcat logger so that debug, info and warn reach logcat only in development
 * mode, while error always reaches logcat and, outside debug builds, is also queued for upload.
 * Each uploaded error is packed into a LoggingError with the stack trace, SDK level, environment
 * host, user URI and a formatted timestamp. It is then handed to CustomWorkFactory as a one-item
 * list. UnknownHostException errors are never uploaded.
 */
package com.selratec.androidlogging

import android.os.Build
import com.selratec.android.databasemodel.moshi.LoggingError
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.TokenPreferences
import com.selratec.android.network.LucidDate
import com.selratec.android.workers.WorkManagerWrapper
import com.selratec.android.workers.workfactory.CustomWorkFactory
import com.selratec.baselogging.DefaultAndroidLogger
import com.selratec.environment.EnvironmentManager
import java.net.UnknownHostException
import org.joda.time.DateTime

class AndroidLogger(
    private val developmentMode: DevelopmentMode,
    private val environmentManager: EnvironmentManager,
    private val tokenPreferences: TokenPreferences,
    private val customWorkFactory: CustomWorkFactory,
    private val workManagerWrapper: WorkManagerWrapper,
    private val isDebugBuild: Boolean = false
) : DefaultAndroidLogger() {
    /**
     * Runs the block only when DevelopmentMode reports development mode; otherwise the log call is
     * dropped silently.
     */
    private fun ifInDebug(function: () -> Unit) {
        if (developmentMode.inDevelopmentMode()) {
            function()
        }
    }

    override fun debug(msg: String, throwable: Throwable?, tag: String) = ifInDebug { super.debug(msg, throwable, tag) }

    override fun info(msg: String, throwable: Throwable?, tag: String) = ifInDebug { super.info(msg, throwable, tag) }

    override fun warn(msg: String, throwable: Throwable?, tag: String) = ifInDebug { super.warn(msg, throwable, tag) }

    /**
     * Produces the throwable's toString followed by one stack frame per line; a null throwable
     * yields an empty string.
     */
    private fun Throwable?.toStackTraceString(): String {
        return this?.let {
            "${it.toString()}\n${it.stackTrace.joinToString(separator = "\n") { it.toString() }}"
        } ?: ""
    }

    override fun error(msg: String, throwable: Throwable?, tag: String) {
        super.error(msg, throwable, tag)
        // Skipped for debug builds and for errors caused by a host name that could not be
        // resolved.
        if (!isDebugBuild && throwable !is UnknownHostException) {
            val token = tokenPreferences.token
            // Token may be null when signed out, so userUri is then null.
            val userUri = token?.userResource()
            val environment = environmentManager.environment
            val error = LoggingError(
                message = msg,
                stackTrace = throwable.toStackTraceString(),
                sdk = Build.VERSION.SDK_INT,
                version = 209,
                logger = tag,
                environment = environment.baseUrl.host,
                queued = true,
                userUri = userUri,
                actualTime = LucidDate.formatForAnalytics().print(DateTime.now())
            )
            // Sends the single error to the environment's bootstrap URI, wrapped in a list.
            customWorkFactory.createErrorLoggerWork(
                environment.bootstrap.uri(),
                workManagerWrapper,
                tag,
                listOf(error)
            )
        }
    }
}
