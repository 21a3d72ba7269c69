/*
 * Sends analytics data over the network in two forms: StatsD metrics and beacon actions. Both
 * methods first ask the bootstrap cache for the analytics bootstrap by key and URL. On success
 * they take the matching resource from its native analytics section and pass the payload to the
 * analytics client. On failure they return the cache's error as a new Failure without sending
 * anything. The class holds no mutable state, and the same log tag goes with every client call.
 */
package com.selratec.android.clients.managers

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.beacon.BeaconAction
import com.selratec.android.basekotlin.analytics.beacon.SendBeaconAction
import com.selratec.android.clients.AnalyticsClient
import com.selratec.android.clients.cache.AnalyticsBootstrapCache
import com.selratec.android.sharedmodel.rest.Ignore
import org.joda.time.DateTime
import java.net.URL

class AnalyticsSender(
  private val analyticsBootstrapCache: AnalyticsBootstrapCache,
  private val analyticsClient: AnalyticsClient
) {

  private val logTag = "GenericAnalyticsSender"

  suspend fun sendMetricsToStatsD(key: String, url: URL, metrics: List<Map<*, *>>) : PossibleResult<Ignore> {
    return when (val analyticsBootstrapResult = analyticsBootstrapCache.analytics(key, url)) {
      is Success -> {
        val analyticsBootstrap = analyticsBootstrapResult.result
        val statsDResource = analyticsBootstrap.nativeAnalytics().statsD()
        analyticsClient.postMetrics(key, statsDResource, metrics, logTag)
      }
      is Failure -> Failure(analyticsBootstrapResult.err)
    }
  }

  suspend fun sendActionsToBeacon(key: String, url: URL, actions: List<BeaconAction>) : PossibleResult<Ignore> {
    return when (val analyticsBootstrapResult = analyticsBootstrapCache.analytics(key, url)) {
      is Success -> {
        val analyticsBootstrap = analyticsBootstrapResult.result
        val beaconActionsResource = analyticsBootstrap.nativeAnalytics().beaconActions()
        // All actions in one batch share the same send time
        val sentTime = DateTime.now()
        // No check guards the post, so an empty action list still reaches postBeaconActions as an
        // empty batch.
        val sendBeaconActions = actions.map {
          SendBeaconAction(sentTime, it)
        }
        analyticsClient.postBeaconActions(key, beaconActionsResource, sendBeaconActions, logTag)
      }
      is Failure -> Failure(analyticsBootstrapResult.err)
    }
  }
}
