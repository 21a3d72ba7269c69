/*
 * Resolves an incoming deep link into a MobileDeepLinkResult. Links on the email redirect host are
 * first resolved through ExternalRedirectClient and then looked up through DeepLinkClient. Their
 * outcome is recorded as a StatsD success or failure increment, and failures are also logged. Any
 * other link goes straight to the DeepLinkClient lookup. Errors travel back as PossibleResult
 * values rather than as thrown exceptions.
 */
package com.selratec.deeplinks

import android.net.Uri
import com.selratec.android.analytics.StatsDMetricRecorder
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.statsd.IncrementMetricName
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.clients.DeepLinkClient
import com.selratec.android.clients.ExternalRedirectClient
import com.selratec.android.databasemodel.moshi.MobileDeepLinkPostBody
import com.selratec.android.databasemodel.moshi.MobileDeepLinkResult
import com.selratec.android.network.Resource
import com.selratec.android.sharedmodel.lucidresult.Unknown
import com.selratec.baselogging.Logger
import java.net.URL

class DeepLinkManager(
    private val externalRedirectClient: ExternalRedirectClient,
    private val statsDMetricRecorder: StatsDMetricRecorder,
    private val deepLinkClient: DeepLinkClient,
    private val logger: Logger
) {
    /**
     * Taken from the runtime class, so the log tag is the class's simple name.
     */
    private val logTag = this.javaClass.simpleName

    /**
     * Converts the Uri to a URL and asks the redirect client for the target link. Any exception,
     * including a malformed URL, becomes Failure(Unknown(e)) instead of propagating.
     */
    internal suspend fun sendgridLinkToLucidLink(
        uri: Uri
    ): PossibleResult<Uri> =
        try {
            externalRedirectClient.redirectExternalUrl(Resource.apply(URL(uri.toString())))
        } catch (e: Exception) {
            Failure(Unknown(e))
        }

    suspend fun handleDeepLink(
        uri: Uri
    ): PossibleResult<MobileDeepLinkResult> {
        // Email links point at the redirect host and must be resolved to the real link first
        return if (uri.host == "links.mail.example") {
            val possibleLucidLink = sendgridLinkToLucidLink(uri)

            // A redirect failure is rewrapped with its error so it reaches the same metric and
            // logging branch as a lookup failure.
            val possibleMobileDeepLinkResult = when (possibleLucidLink) {
                is Success -> handleDocumentOrFolderLink(possibleLucidLink.result)
                is Failure -> Failure(possibleLucidLink.err)
            }
            when (possibleMobileDeepLinkResult) {
                is Success -> {
                    statsDMetricRecorder.recordStatsDIncrementMetric(
                        IncrementMetricName.MOBILE_EMAIL_LINK_OPENED, true
                    )
                    possibleMobileDeepLinkResult
                }
                is Failure -> {
                    statsDMetricRecorder.recordStatsDIncrementMetric(
                        IncrementMetricName.MOBILE_EMAIL_LINK_OPENED, false
                    )
                    logger.error("email redirect failed", possibleMobileDeepLinkResult.err, logTag)
                    possibleMobileDeepLinkResult
                }
            }
        } else {
            // Non-email links skip metrics and logging, so their failures are returned without any
            // record.
            handleDocumentOrFolderLink(uri)
        }
    }

    internal suspend fun handleDocumentOrFolderLink(
        uri: Uri
    ): PossibleResult<MobileDeepLinkResult> {
        // Posts the link together with a one-item list containing "chart".
        return deepLinkClient.fetchDeepLinkInfo(MobileDeepLinkPostBody(uri, listOf("chart")))
    }

    companion object
}
