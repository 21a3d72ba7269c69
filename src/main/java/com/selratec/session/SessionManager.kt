/*
 * Logs the user out by clearing session state in a fixed order. First it makes direct calls that
 * clear the scope, network notifier, analytics session, cached data, cookies and web storage. Then
 * it runs token invalidation, directory cleanup, download removal, image-cache clearing and SSO
 * logout concurrently, and waits for all of them. After that it removes stored token and account
 * data, resets the environment unless in development mode, and runs the injected cleanup hook
 * last. If a launched child other than the disk-cache clear throws, its siblings are cancelled and
 * the exception leaves logout, skipping every later step.
 */
package com.selratec.session

import android.content.Context
import com.bumptech.glide.Glide
import com.selratec.android.analytics.beacon.BeaconUserAnalytics
import com.selratec.android.basekotlin.LoggedInScope
import com.selratec.android.clients.LogoutClient
import com.selratec.android.kotlinandroidmodel.CookieManagerWrapper
import com.selratec.android.kotlinandroidmodel.DevelopmentMode
import com.selratec.android.kotlinandroidmodel.LoggedInNetworkNotifier
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.kotlinandroidmodel.WebStorageWrapper
import com.selratec.android.scalaandroidmodel.CacheDataPreferences
import com.selratec.baselogging.Logger
import com.selratec.embeddedwebapp.WebViewDownloadManager
import com.selratec.environment.EnvironmentManager
import com.selratec.googlesso.GoogleSsoLogout
import com.selratec.oldfilecleanup.DeleteOldAppDirectories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionManager(
    private val loggedInNetworkNotifier: LoggedInNetworkNotifier,
    private val beaconUserAnalytics: BeaconUserAnalytics,
    private val cacheDataPreferences: CacheDataPreferences,
    private val loggedInScope: LoggedInScope,
    private val cookieManagerWrapper: CookieManagerWrapper,
    private val webStorageWrapper: WebStorageWrapper,
    private val deleteOldAppDirectories: DeleteOldAppDirectories,
    private val lucidPreferences: LucidPreferences,
    private val clearLoggedInDependencies: ClearLoggedInDependencies,
    private val applicationContext: Context,
    private val googleSsoLogout: GoogleSsoLogout,
    private val logger: Logger,
    private val environmentManager: EnvironmentManager,
    private val developmentMode: DevelopmentMode,
    private val logoutClient: LogoutClient,
    private val webViewDownloadManager: WebViewDownloadManager
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun logout() {
        loggedInScope.logout()
        loggedInNetworkNotifier.clear()
        beaconUserAnalytics.clearSession()
        cacheDataPreferences.clear()
        cookieManagerWrapper.removeAllCookies()
        webStorageWrapper.deleteAllData()

        // coroutineScope returns only after every launched child has finished, so stored token and
        // account data are never removed while the token invalidation or SSO logout is still
        // running.
        coroutineScope {
            launch {
                logoutClient.invalidateToken()
            }

            launch {
                deleteOldAppDirectories.cleanupResources()
            }

            launch {
                webViewDownloadManager.removeDownloads()
            }

            Glide.get(applicationContext).run {
                // Glide clearDiskCache() must be called on a background thread and clearMemory() must be called on the
                // main thread
                withContext(Dispatchers.Main) { clearMemory() }
                // runCatching keeps a disk-cache failure from cancelling the sibling jobs or
                // aborting logout, and the IO dispatcher keeps this blocking clear off the main
                // thread.
                launch(Dispatchers.IO) { runCatching { clearDiskCache() } }
            }

            launch {
                googleSsoLogout.logout()
            }
        }

        lucidPreferences.removeTokenAndAccountData()

        // A development-mode build keeps its selected environment across logout; any other build
        // has its environment reset.
        if (!developmentMode.inDevelopmentMode()) {
            environmentManager.reset()
        }

        // Runs after every other step, so implementors run against a session that has already been
        // cleared.
        clearLoggedInDependencies.clearLoggedInDependencies()
    }
}
