/*
 * Declares a suspending analytics bootstrap lookup for an origin and a bootstrap URL.
 */
package com.selratec.android.clients.cache

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.network.model.AnalyticsBootstrap
import java.net.URL

interface AnalyticsBootstrapCache {
    suspend fun analytics(origin: String, bootstrapUrl: URL): PossibleResult<AnalyticsBootstrap>
}
