package com.selratec.android.analytics

import com.selratec.android.basekotlin.PossibleResult

/**
 * Fetches the install referrer details.
 */
interface FetchInstallReferrer {
    /**
     * Suspends until the referrer lookup finishes; a failure comes back inside PossibleResult
     * rather than as the return value.
     */
    suspend fun fetchInstallReferrerWithConnection(): PossibleResult<WrappedReferrerDetails>
}
