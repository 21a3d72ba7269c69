/*
 * Tracks an online flag and tells registered watchers when it flips. Subclasses report changes
 * through comingOnline and goingOffline, and each updates the flag and calls the watchers only on
 * a real transition. The first read seeds the flag from connectivityManagerIsConnected.
 */
package com.selratec.android.kotlinandroidmodel

import java.util.WeakHashMap

abstract class NetworkNotifier {
    private val onlineData: ThreadSafeInitialValueLiveData<Boolean> by lazy {
        ThreadSafeInitialValueLiveData(
            connectivityManagerIsConnected()
        )
    }

    /**
     * Keys are held weakly, so a watcher that is no longer referenced elsewhere drops out without
     * being unregistered.
     */
    protected val observers = WeakHashMap<NetworkWatcher, Boolean>()

    private val onlineLiveData: ThreadSafeInitialValueLiveData<Boolean> by lazy { onlineData }
    fun online() = onlineData.value

    fun registerNetworkWatcher(networkWatcher: NetworkWatcher) {
        observers[networkWatcher] = true
    }

    fun unregisterNetworkWatcher(networkWatcher: NetworkWatcher) {
        observers.remove(networkWatcher)
    }

    protected fun comingOnline() {
        if (!online()) {
            onlineData.value = true
            observers.keys.forEach { it.onOnline() }
        }
    }

    protected fun goingOffline() {
        if (online()) {
            onlineData.value = false
            observers.keys.forEach { it.onOffline() }
        }
    }

    protected abstract fun connectivityManagerIsConnected(): Boolean
}
