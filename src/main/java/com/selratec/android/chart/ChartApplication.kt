package com.selratec.android.chart

import android.app.Application
import androidx.work.Configuration
import com.selratec.android.analytics.StatsDMetricRecorderImplementation
import com.selratec.environment.EnvironmentChangeListener
import com.selratec.environment.LucidEnvironment
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.KotlinBaseModule
import com.selratec.productspecificapp.KotlinLoggedInModule
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import com.selratec.productspecificapp.LoggedInModuleFactory
import com.selratec.productspecificapp.ProductAppFragmentAndActivityClasses
import com.selratec.session.ClearLoggedInDependencies

/**
 * The app's Application: builds the logged-out dependency graph at start, and the logged-in graph
 * from the stored token when a signed-in screen first asks for it. Logout and a change of
 * environment drop the logged-in graph, so the next one is built from the new token.
 */
class ChartApplication : Application(), KotlinLoggedInModuleApplication, ClearLoggedInDependencies,
    EnvironmentChangeListener, Configuration.Provider {
    private lateinit var baseModule: BaseModule
    private lateinit var loggedInModuleFactory: LoggedInModuleFactory
    private var loggedInModule: KotlinLoggedInModule? = null

    override fun onCreate() {
        super.onCreate()
        baseModule = BaseModule(this)
        with(baseModule) {
            loggedInModuleFactory = LoggedInModuleFactory(
                this@ChartApplication, moshi, logger, lucidPreferences, environmentManager, developmentMode,
                abTestOverride, applicationScope, lucidApi, noAnalyticsLucidApi, networkNotifier,
                sessionPageViewTracker, bootstrapResource, googleSsoModel, deleteOldAppDirectories, activeDeepLink,
                customProgressDialogHolderFactory,
                StatsDMetricRecorderImplementation(
                    workManager, appDatabase, environmentManager, networkNotifier, customWorkFactory, moshi,
                    applicationScope, logger
                ),
                workManager,
                ProductAppFragmentAndActivityClasses,
                this@ChartApplication,
            )
            environmentManager.setEnvironmentChangeListener(this@ChartApplication)
        }
    }

    override fun kotlinBaseModule(): KotlinBaseModule = baseModule

    /** WorkManager starts on first use with this configuration; its workers take what they need from WorkerModule. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /** Null while no token is stored. */
    @Synchronized
    override fun kotlinLoggedInModule(): KotlinLoggedInModule? =
        loggedInModule ?: baseModule.lucidPreferences.token?.let { loggedInModuleFactory.create(it) }
            .also { loggedInModule = it }

    @Synchronized
    override fun clearLoggedInDependencies() {
        loggedInModule = null
    }

    override fun environmentUpdated(environment: LucidEnvironment) = clearLoggedInDependencies()
}
