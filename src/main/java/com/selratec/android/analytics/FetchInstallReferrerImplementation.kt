/*
 * Turns the Play Install Referrer client's callback-based connection into one suspending call that
 * returns the referrer string and its two timestamps as a PossibleResult. Each call builds a new
 * client and starts a connection. The setup callback maps each response code to a Success or a
 * specific Failure. A local guard resumes the coroutine once and closes the connection as it does
 * so, and cancelling the caller closes the connection too.
 */
package com.selratec.android.analytics

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.sharedmodel.lucidresult.Error
import com.selratec.android.sharedmodel.lucidresult.InstallReferrerNotSupported
import com.selratec.android.sharedmodel.lucidresult.Unknown

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class FetchInstallReferrerImplementation(private val ctx: Context) : FetchInstallReferrer {
    @Suppress("CyclomaticComplexMethod", "TooGenericExceptionCaught")
    override suspend fun fetchInstallReferrerWithConnection(): PossibleResult<WrappedReferrerDetails> {
        // The caller stays suspended until a listener callback calls resumeOnce or the coroutine
        // is cancelled.
        return suspendCancellableCoroutine { continuation ->
            val client = InstallReferrerClient.newBuilder(ctx).build()

            // Both the setup callback and the disconnect callback can fire, so the isActive check
            // delivers only the first result. A cancellable continuation throws
            // IllegalStateException if it is resumed twice, and this check also skips work after
            // cancellation.
            fun resumeOnce(result: PossibleResult<WrappedReferrerDetails>) {
                if (continuation.isActive) {
                    // The connection is ended before resuming, so every path that delivers a
                    // result also releases the service binding.
                    client.endConnection()
                    continuation.resume(result)
                }
            }

            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED ->
                            resumeOnce(Failure(Error("service disconnected")))
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // Reading the details is a call to the referrer service and can throw.
                            // Any exception becomes an Unknown failure instead of escaping from
                            // the listener callback.
                            try {
                                // Inside apply, the three names below resolve to properties of the
                                // fetched referrer details, not of the client.
                                client.installReferrer.apply {
                                    resumeOnce(
                                        Success(
                                            WrappedReferrerDetails(
                                                installReferrer,
                                                installBeginTimestampSeconds,
                                                referrerClickTimestampSeconds
                                            )
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                resumeOnce(Failure(Unknown(e)))
                            }
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->
                            resumeOnce(Failure(InstallReferrerNotSupported()))
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE ->
                            resumeOnce(Failure(Error("play referrer connection couldn't be established")))
                        InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR ->
                            resumeOnce(Failure(Error("developer error")))
                        InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR ->
                            resumeOnce(Failure(Error("app not allowed to bind to install referrer service")))
                        else -> resumeOnce(Failure(Error("other install referrer error")))
                    }
                }

                // This can fire after a result has already been delivered, and resumeOnce then
                // ignores it.
                override fun onInstallReferrerServiceDisconnected() {
                    resumeOnce(Failure(Error("referrer disconnected")))
                }
            })

            // This runs only if the caller is cancelled before a result arrives, so the binding is
            // not left open.
            continuation.invokeOnCancellation {
                client.endConnection()
            }
        }
    }
}
