/*
 * Builds a fresh logged-in object graph for a token. The constructor holds long-lived objects
 * owned elsewhere. create() builds the objects that belong to one token in order, each from those
 * above it, and wires single instances into several consumers. One cookie manager wrapper serves
 * both the web view wrapper factory and the session manager. One logged-in network notifier feeds
 * editor analytics and the session. One list view model factory goes to both the list and user
 * settings dependencies. One deep link view model factory goes to both deep link consumers.
 */
package com.selratec.productspecificapp

import android.content.Context
import androidx.work.WorkManager
import com.selratec.android.analytics.EditorLoadAnalyticsSessionManager
import com.selratec.android.analytics.RecordEditorLoadAnalyticsImplementation
import com.selratec.android.analytics.StatsDMetricRecorder
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.analytics.beacon.SessionPageViewTracker
import com.selratec.android.basekotlin.ActiveDeepLink
import com.selratec.android.basekotlin.LoggedInScope
import com.selratec.android.basekotlin.LucidApi
import com.selratec.android.basekotlin.NoAnalyticsLucidApi
import com.selratec.android.clients.DeepLinkClientImplementation
import com.selratec.android.clients.ExternalRedirectClientImplementation
import com.selratec.android.clients.LogoutClientImplementation
import com.selratec.android.editorloaded.EditingSessionImplementation
import com.selratec.android.kotlinandroidmodel.AndroidCoroutineFileWriter
import com.selratec.android.kotlinandroidmodel.CookieManagerWrapperImplementation
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.FileProviderWrapperImplementation
import com.selratec.android.kotlinandroidmodel.LoggedInNetworkNotifier
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.kotlinandroidmodel.NetworkNotifier
import com.selratec.android.kotlinandroidmodel.WebStorageWrapperImplementation
import com.selratec.android.network.model.LucidToken
import com.selratec.android.network.model.User
import com.selratec.android.resourcelivedata.networklivedata.KotlinBootstrapResource
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.android.scalaandroidmodel.CacheDataPreferences
import com.selratec.baselogging.Logger
import com.selratec.deeplinks.DeepLinkManager
import com.selratec.deeplinks.DeepLinkViewModelFactory
import com.selratec.deeplinks.DeepLinkWebViewInfoFragmentDependencies
import com.selratec.deeplinks.DeepLinkWebViewInfoJavascriptInterfaceFactory
import com.selratec.deeplinks.DeepLinkWebViewInfoWebViewClientFactory
import com.selratec.doclist.DocumentListCommunication
import com.selratec.embeddeddocumentlist.EmbeddedDocumentListFragmentDependencies
import com.selratec.embeddeddocumentlist.EmbeddedDocumentListFragmentFactory
import com.selratec.embeddeddocumentlist.EmbeddedDocumentListJavascriptInterfaceFactory
import com.selratec.embeddeddocumentlist.EmbeddedDocumentListMobileApiFactory
import com.selratec.embeddeddocumentlistviewmodel.EmbeddedDocumentListViewModelFactory
import com.selratec.embeddedusersettings.EmbeddedUserSettingsFragmentDependencies
import com.selratec.embeddedusersettings.EmbeddedUserSettingsJavascriptInterfaceFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewClientFactory
import com.selratec.embeddedwebapp.EmbeddedWebViewWrapperFactory
import com.selratec.embeddedwebapp.WebViewDownloadManager
import com.selratec.environment.EnvironmentManager
import com.selratec.googlesso.GoogleSsoLogout
import com.selratec.kotlincustomviews.CustomProgressDialogHolderFactory
import com.selratec.kotlinnetwork.AbTestOverride
import com.selratec.kotlinnetwork.LoginCookies
import com.selratec.oldfilecleanup.DeleteOldAppDirectories
import com.selratec.productintents.AppFragmentAndActivityClasses
import com.selratec.session.ClearLoggedInDependencies
import com.selratec.session.SessionManager
import com.selratec.settings.SettingsViewModelProviderFactory
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the logged-in graph for a token from the objects the base graph shares with it. The
 * Application calls create() when a signed-in screen asks for the graph, and drops the result when
 * clearLoggedInDependencies is called at the end of logout.
 */
class LoggedInModuleFactory(
    private val context: Context,
    private val moshi: Moshi,
    private val logger: Logger,
    private val lucidPreferences: LucidPreferences,
    private val environmentManager: EnvironmentManager,
    private val developmentMode: DevelopmentMode,
    private val abTestOverride: AbTestOverride,
    private val applicationScope: CoroutineScope,
    private val lucidApi: LucidApi,
    private val noAnalyticsLucidApi: NoAnalyticsLucidApi,
    private val networkNotifier: NetworkNotifier,
    private val sessionPageViewTracker: SessionPageViewTracker,
    private val bootstrapResource: KotlinBootstrapResource,
    private val googleSsoLogout: GoogleSsoLogout,
    private val deleteOldAppDirectories: DeleteOldAppDirectories,
    private val activeDeepLink: ActiveDeepLink,
    private val customProgressDialogHolderFactory: CustomProgressDialogHolderFactory,
    private val statsDMetricRecorder: StatsDMetricRecorder,
    private val workManager: WorkManager,
    private val appFragmentAndActivityClasses: AppFragmentAndActivityClasses,
    private val clearLoggedInDependencies: ClearLoggedInDependencies,
) {
    /**
     * Nothing is cached, so each call returns a new, independent graph, even for the same token.
     */
    fun create(token: LucidToken): KotlinLoggedInModule {
        // This single UserResource is used by the login cookies and by the settings provider.
        val userResource = UserResource(token, lucidApi, logger)
        // Wraps the shared notifier. The wrapper goes to the editor load analytics and to the
        // session manager.
        val loggedInNetworkNotifier = LoggedInNetworkNotifier(networkNotifier)
        // One instance goes to both the web view wrapper factory and the session manager, so the
        // cookies written for web views and the cookies the session handles go through the same
        // wrapper.
        val cookieManagerWrapper = CookieManagerWrapperImplementation()
        // The user id comes from the token's user resource. Web views and the session manager both
        // record through this object.
        val beaconUserAnalytics = BeaconUserAnalytics(sessionPageViewTracker, User.userIdFrom(token.userResource()))
        // Runs on the application scope. The same instance reaches the list view model factory and
        // the returned module.
        val documentListCommunication = DocumentListCommunication(applicationScope)
        // One session manager serves the editor intent creator, the editing session and the
        // returned module.
        val editorLoadAnalyticsSessionManager = EditorLoadAnalyticsSessionManager(
            token.userResource(), loggedInNetworkNotifier,
            RecordEditorLoadAnalyticsImplementation(environmentManager, workManager, logger), applicationScope, logger
        )
        val embeddedWebViewWrapperFactory = EmbeddedWebViewWrapperFactory(
            developmentMode, moshi, environmentManager, beaconUserAnalytics, cookieManagerWrapper,
            LoginCookies(userResource, token, environmentManager)
        )
        val embeddedWebViewClientFactory = EmbeddedWebViewClientFactory(logger, environmentManager)
        // File writes and file provider access use the stored context. The instance goes to the
        // session manager and to the returned module.
        val webViewDownloadManager = WebViewDownloadManager(
            logger, lucidApi, AndroidCoroutineFileWriter(context), FileProviderWrapperImplementation(context), applicationScope
        )
        // Receives the token's logout client and clearLoggedInDependencies. In this graph it is
        // passed only to the list view model factory.
        val sessionManager = SessionManager(
            loggedInNetworkNotifier, beaconUserAnalytics, CacheDataPreferences(context), LoggedInScope(),
            cookieManagerWrapper, WebStorageWrapperImplementation(), deleteOldAppDirectories, lucidPreferences,
            clearLoggedInDependencies, context, googleSsoLogout, logger, environmentManager, developmentMode,
            LogoutClientImplementation(bootstrapResource, token, lucidApi, logger), webViewDownloadManager
        )
        // This single factory object goes to both the list fragment dependencies and the user
        // settings dependencies.
        val embeddedDocumentListViewModelFactory = EmbeddedDocumentListViewModelFactory(
            bootstrapResource, CreateProductEditorIntent(editorLoadAnalyticsSessionManager), environmentManager,
            sessionManager, documentListCommunication, appFragmentAndActivityClasses, abTestOverride, logger
        )
        // Pairs the deep link manager with the activeDeepLink shared with the base graph. The
        // factory is reused by the deep link info fragment dependencies.
        val deepLinkViewModelFactory = DeepLinkViewModelFactory(
            DeepLinkManager(
                ExternalRedirectClientImplementation(noAnalyticsLucidApi, logger),
                statsDMetricRecorder,
                DeepLinkClientImplementation(bootstrapResource, token, moshi, lucidApi, logger),
                logger
            ),
            activeDeepLink
        )
        // Bundles the list, settings, deep link and user settings dependencies into one factory.
        // The view model and web view factories built above are reused inside it rather than
        // rebuilt.
        val embeddedDocumentListFragmentFactory = EmbeddedDocumentListFragmentFactory(
            EmbeddedDocumentListFragmentDependencies(
                logger, embeddedWebViewWrapperFactory, embeddedDocumentListViewModelFactory,
                EmbeddedDocumentListJavascriptInterfaceFactory(moshi, logger), embeddedWebViewClientFactory,
                deepLinkViewModelFactory, EmbeddedDocumentListMobileApiFactory(moshi), customProgressDialogHolderFactory
            ),
            SettingsViewModelProviderFactory(userResource, developmentMode, environmentManager.environment, token.userResource()),
            logger,
            DeepLinkWebViewInfoFragmentDependencies(
                deepLinkViewModelFactory, embeddedWebViewWrapperFactory,
                DeepLinkWebViewInfoWebViewClientFactory(logger, environmentManager),
                DeepLinkWebViewInfoJavascriptInterfaceFactory(moshi, logger), logger
            ),
            EmbeddedUserSettingsFragmentDependencies(
                embeddedWebViewWrapperFactory, embeddedWebViewClientFactory,
                EmbeddedUserSettingsJavascriptInterfaceFactory(moshi, logger), customProgressDialogHolderFactory,
                embeddedDocumentListViewModelFactory, logger
            )
        )
        // Objects not passed here, such as the session manager and the deep link factory, are
        // reachable only through the fragment factory.
        return KotlinLoggedInModule(
            embeddedWebViewWrapperFactory, moshi, logger, EditingSessionImplementation(editorLoadAnalyticsSessionManager),
            documentListCommunication, editorLoadAnalyticsSessionManager, abTestOverride, embeddedWebViewClientFactory,
            embeddedDocumentListFragmentFactory, beaconUserAnalytics, customProgressDialogHolderFactory, webViewDownloadManager
        )
    }
}
