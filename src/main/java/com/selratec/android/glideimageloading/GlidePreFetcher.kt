/*
 * Downloads queued URLs through Glide in the background within the logged-in scope. The
 * constructor starts NUM_FETCHERS consumers that share one channel, and preFetchUrl only enqueues,
 * so at most five downloads run at once. A URL sent twice is downloaded twice. Failures are
 * swallowed.
 */
package com.selratec.android.glideimageloading

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.selratec.android.basekotlin.LoggedInScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

class GlidePreFetcher(ctx: Context, private val loggedInScope: LoggedInScope) {
    private val glide = Glide.with(ctx)

    /**
     * Unlimited capacity means send never suspends. The consumers end when the channel closes or
     * the scope is cancelled.
     */
    internal val fetcherChannel = Channel<URL>(Channel.UNLIMITED)

    init {
        loggedInScope.scope.launch {
            // Launch Glide fetchers
            repeat(NUM_FETCHERS) {
                launch {
                    for (url in fetcherChannel) {
                        downloadUrl(url)
                    }
                }
            }
        }
    }

    fun preFetchUrl(url: URL) {
        loggedInScope.scope.launch {
            fetcherChannel.send(url)
        }
    }

    private suspend fun downloadUrl(url: URL) = withContext(Dispatchers.IO) {
        var futureTarget: FutureTarget<File>? = null
        try {
            futureTarget = glide.download(url).submit()
            // get() blocks until the download finishes, which is why this runs on Dispatchers.IO.
            futureTarget.get()
        } catch (e: Exception) {
            // Nothing to be done here
        } finally {
            // Runs even on failure, and futureTarget stays null if submit threw.
            glide.clear(futureTarget)
        }
    }

    companion object {
        private const val NUM_FETCHERS = 5
    }
}
