/*
 * Builds BeaconSharedEventsImplementation instances from the analytics, folder counting, coroutine
 * scope and logging dependencies that the factory holds.
 */
package com.selratec.android.analytics.beacon

import com.selratec.android.logging.Logger
import kotlinx.coroutines.CoroutineScope

class BeaconSharedEventsFactoryImplementation(
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val folderItemCounter: FolderItemCounter,
    private val applicationScope: CoroutineScope,
    private val logger: Logger
): BeaconSharedEventsFactory {
    /**
     * Each call returns a new instance that shares the same injected dependencies.
     */
    override fun create(): BeaconSharedEventsImplementation =
        BeaconSharedEventsImplementation(
            beaconUserAnalytics,
            folderItemCounter,
            applicationScope,
            logger
        )
}
