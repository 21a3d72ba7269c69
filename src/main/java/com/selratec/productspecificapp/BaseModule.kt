/*
 * Builds the app-wide objects in property declaration order. Each initializer can use only the
 * properties declared above it, so moving a line can leave a dependency uninitialized. Preferences
 * feed the environment, development mode and the A/B override. WorkManager and the work factory
 * feed the logger. The page view tracker and the no-analytics API are combined into lucidApi,
 * which the bootstrap resource, the sign-in client and the logged-in tracker use. The overridden
 * properties expose the sign-in, logged-out, initialization, launcher and progress dialog
 * factories.
 */
package com.selratec.productspecificapp

import android.app.Application
import android.net.ConnectivityManager
import android.os.Build
import android.webkit.WebSettings
import androidx.work.WorkManager
import com.selratec.android.analytics.AddAnalyticsAndOriginHeadersLucidApi
import com.selratec.android.analytics.AnalyticsAndOriginHeaderInterceptor
import com.selratec.android.analytics.FetchInstallReferrerImplementation
import com.selratec.android.analytics.UnauthenticatedLucidAnalytics
import com.selratec.android.analytics.beacon.BeaconUtilImplementation
import com.selratec.android.analytics.beacon.RecordBeaconActions
import com.selratec.android.analytics.beacon.SessionPageViewTrackerImplementation
import com.selratec.android.appmigrator.MigrateDomains
import com.selratec.android.basekotlin.ActiveDeepLink
import com.selratec.android.basekotlin.ApplicationScopeModule
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.NoAnalyticsLucidApi
import com.selratec.android.clients.LoggedInTrackerImplementation
import com.selratec.android.clients.SignInClient
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.moshi.MoshiModule
import com.selratec.android.kotlinandroidmodel.ActualNetworkNotifier
import com.selratec.android.kotlinandroidmodel.AndroidCoroutineFileWriter
import com.selratec.android.kotlinandroidmodel.BuildConfig
import com.selratec.android.kotlinandroidmodel.DevelopmentModeImplementation
import com.selratec.android.kotlinandroidmodel.LocaleLanguageManager
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.kotlinandroidmodel.NetworkWrapperApi26
import com.selratec.android.network.model.LucidToken
import com.selratec.android.resourcelivedata.networklivedata.KotlinBootstrapResource
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.android.workers.workfactory.CustomWorkFactoryImplementation
import com.selratec.android.workers.WorkManagerWrapperImplementation
import com.selratec.androidlogging.AndroidLogger
import com.selratec.environment.EnvironmentManager
import com.selratec.googlesso.GoogleSsoModel
import com.selratec.googlesso.GoogleSsoWrapperImplementation
import com.selratec.kotlincustomviews.CustomProgressDialogHolderFactory
import com.selratec.kotlincustomviews.SnackbarUtil
import com.selratec.kotlinnetwork.AbTestOverride
import com.selratec.oldfilecleanup.DeleteOldAppDirectories
import com.selratec.productspecificapp.activities.CreateDocumentListIntent
import com.selratec.productspecificapp.viewmodels.AuthenticatedLauncherViewModelFactory
import com.selratec.productspecificapp.viewmodels.InitializationViewModelFactory
import com.selratec.signin.ConfirmAddLoginMethodJavascriptInterfaceFactory
import com.selratec.signin.LoggedInTrackerFromToken
import com.selratec.signin.SignInFragmentFactory
import com.selratec.signin.SignInRequestManager
import com.selratec.signin.SignInViewModelProvider
import com.selratec.viewmodels.LoggedOutActivityViewModelFactory

/**
 * Dependency graph for the logged-out part of the app, built once by the Application. The objects
 * the logged-in graph shares with it (preferences, environment, analytics, the deep link) are
 * public.
 */
class BaseModule(application: Application) : KotlinBaseModule {
    val lucidPreferences = LucidPreferences.getInstance(application)
    val environmentManager = EnvironmentManager(lucidPreferences)
    val developmentMode = DevelopmentModeImplementation(lucidPreferences)
    val abTestOverride = AbTestOverride(environmentManager)
    val applicationScope = ApplicationScopeModule.applicationScope
    val moshi = MoshiModule.moshi
    val workManager = WorkManager.getInstance(application)
    val customWorkFactory = CustomWorkFactoryImplementation(moshi)

    /**
     * Declared after workManager and customWorkFactory because it takes both, with a wrapper
     * around the same WorkManager instance.
     */
    override val logger = AndroidLogger(
        developmentMode, environmentManager, lucidPreferences, customWorkFactory,
        WorkManagerWrapperImplementation(workManager), BuildConfig.DEBUG
    )

    /**
     * Flags 0 requests no extra package details. Only versionName and versionCode are read.
     */
    private val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
    /**
     * A null versionName becomes an empty string. The Android release string is passed alongside
     * it.
     */
    val noAnalyticsLucidApi = NoAnalyticsLucidApi(packageInfo.versionName ?: "", packageInfo.versionCode.toString(), Build.VERSION.RELEASE)
    /**
     * The !! makes construction throw if the service is unavailable.
     */
    private val connectivityManager = application.getSystemService(ConnectivityManager::class.java)!!
    /**
     * Both notifier parts share one ConnectivityManager.
     */
    val networkNotifier = ActualNetworkNotifier(connectivityManager, NetworkWrapperApi26(connectivityManager))
    val appDatabase = AppDatabase.getInstance(application)

    /**
     * Beacon recording uses the same WorkManager, database and work factory as the rest of the
     * graph. WebSettings.getDefaultUserAgent supplies the default WebView user agent string.
     */
    val sessionPageViewTracker = SessionPageViewTrackerImplementation(
        RecordBeaconActions(workManager, environmentManager, appDatabase, customWorkFactory, applicationScope, logger),
        BeaconUtilImplementation(lucidPreferences),
        environmentManager,
        LocaleLanguageManager(),
        WebSettings.getDefaultUserAgent(application),
        networkNotifier,
        logger
    )
    /**
     * Wraps the no-analytics API with an interceptor that adds analytics and origin headers taken
     * from the tracker. noAnalyticsLucidApi stays public alongside it.
     */
    val lucidApi: LucidApi = AddAnalyticsAndOriginHeadersLucidApi(
        noAnalyticsLucidApi, AnalyticsAndOriginHeaderInterceptor(sessionPageViewTracker, environmentManager)
    )
    val unauthenticatedLucidAnalytics = UnauthenticatedLucidAnalytics(
        lucidPreferences, sessionPageViewTracker, FetchInstallReferrerImplementation(application), applicationScope, logger
    )
    /**
     * Uses lucidApi, so bootstrap requests go through the header interceptor.
     */
    val bootstrapResource = KotlinBootstrapResource(environmentManager, lucidApi, logger)
    val signInClient = SignInClient(bootstrapResource, environmentManager, moshi, logger, lucidApi)
    /**
     * Uses the same shortAuthStore that SignInRequestManager receives below.
     */
    val googleSsoModel = GoogleSsoModel(
        signInClient, GoogleSsoWrapperImplementation(application), lucidPreferences.shortAuthStore, moshi, logger
    )
    /**
     * Builds a new tracker for each token it is given, each with its own UserResource. Nothing is
     * kept between calls.
     */
    private val loggedInTrackerFromToken = object : LoggedInTrackerFromToken {
        override fun getLoggedInTracker(token: LucidToken) = LoggedInTrackerImplementation(
            token, UserResource(token, lucidApi, logger), logger, moshi, lucidApi, applicationScope
        )
    }

    /**
     * The sign-in request manager is built here and reachable only through this provider.
     */
    override val signInViewModelProvider = SignInViewModelProvider(
        SignInRequestManager(signInClient, lucidPreferences.shortAuthStore, moshi, logger),
        environmentManager,
        SnackbarUtil(),
        unauthenticatedLucidAnalytics,
        lucidPreferences,
        loggedInTrackerFromToken,
        logger,
        googleSsoModel,
        developmentMode
    )
    /**
     * Takes the provider declared just above, so the fragment factory and the provider share it.
     */
    override val signInFragmentFactory = SignInFragmentFactory(
        signInViewModelProvider, developmentMode, ConfirmAddLoginMethodJavascriptInterfaceFactory(moshi, logger), logger
    )
    /**
     * Takes the same analytics, environment and A/B objects that the sign-in provider uses.
     */
    override val loggedOutActivityViewModelFactory = LoggedOutActivityViewModelFactory(
        environmentManager, unauthenticatedLucidAnalytics, developmentMode, abTestOverride
    )

    /** One deep link holder, shared by the start and the logged-in document list. */
    val activeDeepLink = ActiveDeepLink()

    /**
     * Receives the activeDeepLink declared above. That instance is the one shared with the
     * logged-in graph.
     */
    override val initializationViewModelFactory = InitializationViewModelFactory(
        MigrateDomains(lucidPreferences, environmentManager, unauthenticatedLucidAnalytics),
        lucidPreferences,
        CreateDocumentListIntent(application),
        activeDeepLink,
    )
    /**
     * The launcher reuses the sign-in client and preferences from this graph.
     */
    override val authenticatedLauncherViewModelFactory = AuthenticatedLauncherViewModelFactory(
        environmentManager, signInClient, lucidPreferences, abTestOverride, logger
    )
    /**
     * One factory serves both this graph and the logged-in graph it is shared with.
     */
    override val customProgressDialogHolderFactory = CustomProgressDialogHolderFactory(logger)

    /** Starts removing the directories older versions of the app left behind. */
    val deleteOldAppDirectories = DeleteOldAppDirectories(AndroidCoroutineFileWriter(application), logger, applicationScope)
}
