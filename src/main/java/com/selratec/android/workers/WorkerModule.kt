/*
 * Holds shared singletons for the analytics workers: the logger, the client identity, the
 * bootstrap cache, Moshi, the analytics client and sender, and the work factory. As a Kotlin
 * object, it is initialised once on first access, with properties set in declaration order. That
 * order matters, because the bootstrap cache needs the logger and client identity, and the client
 * needs Moshi, all of which are declared above them.
 */
package com.selratec.android.workers

import android.content.Context
import android.os.Build
import com.selratec.android.basekotlin.ApplicationScopeModule
import com.selratec.android.basekotlin.NoAnalyticsLucidApi
import com.selratec.android.clients.AnalyticsClient
import com.selratec.android.clients.cache.AnalyticsBootstrapCacheImplementation
import com.selratec.android.clients.managers.AnalyticsSender
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.moshi.MoshiModule
import com.selratec.android.workers.workfactory.CustomWorkFactoryImplementation
import com.selratec.baselogging.DefaultAndroidLogger

object WorkerModule {

    /**
     * The version name is a fixed string, while the device model and the Android release are read
     * from Build at initialisation.
     */
    @JvmStatic
    val noAnalyticsLucidApi = NoAnalyticsLucidApi(
        versionName = "2.10.0",
        build = Build.MODEL,
        androidVersion = Build.VERSION.RELEASE
    )
    val logger: DefaultAndroidLogger = DefaultAndroidLogger()

    val analyticsBootstrapCache: AnalyticsBootstrapCacheImplementation =
        AnalyticsBootstrapCacheImplementation(
            logger, noAnalyticsLucidApi, ApplicationScopeModule.applicationScope
        )
    /**
     * Each call is handed to AppDatabase.getInstance with the given context; no instance is cached
     * here.
     */
    @JvmStatic
    fun getAppDatabase(appCtx: Context): AppDatabase = AppDatabase.getInstance(appCtx)

    @JvmStatic
    val moshi = MoshiModule.moshi

    /**
     * Used only to build analyticsSender below, so it is kept private.
     */
    private val analyticsClient = AnalyticsClient(moshi, noAnalyticsLucidApi, logger)

    val analyticsSender: AnalyticsSender = AnalyticsSender(analyticsBootstrapCache, analyticsClient)

    @JvmStatic
    val customWorkFactory: CustomWorkFactoryImplementation = CustomWorkFactoryImplementation(moshi)

}
