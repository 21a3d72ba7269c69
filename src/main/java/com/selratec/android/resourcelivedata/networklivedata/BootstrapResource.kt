/*
 * Points a NetworkResource at the bootstrap link of the current environment.
 */
package com.selratec.android.resourcelivedata.networklivedata

import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Bootstrap
import com.selratec.baselogging.Logger
import com.selratec.environment.EnvironmentManager

/** The bootstrap links of the current environment. */
open class BootstrapResource(
    private val environmentManager: EnvironmentManager,
    lucidApi: LucidApi,
    logger: Logger
) : NetworkResource<Bootstrap>(Bootstrap.getter(), lucidApi, logger) {
    /**
     * Read again on every fetch, so an environment switch changes the URL and misses
     * NetworkResource's URL-keyed cache.
     */
    override fun resource(): Resource<Bootstrap> = environmentManager.environment.bootstrap
}

/**
 * Only a second name for BootstrapResource; it adds no behavior.
 */
class KotlinBootstrapResource(environmentManager: EnvironmentManager, lucidApi: LucidApi, logger: Logger) :
    BootstrapResource(environmentManager, lucidApi, logger)
