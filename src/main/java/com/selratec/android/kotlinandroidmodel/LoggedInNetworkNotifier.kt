package com.selratec.android.kotlinandroidmodel

/**
 * A wrapper around the NetworkNotifier, which notifies a client about LOGGED IN connectivity
 * as reported by the wrapped notifier.
 */
class LoggedInNetworkNotifier(private val networkNotifier: NetworkNotifier) : NetworkNotifier(), NetworkWatcher {

    /**
     * Connectivity follows the online state of the wrapped notifier.
     */
    override fun connectivityManagerIsConnected(): Boolean = networkNotifier.online()

    /**
     * Changes in the wrapped notifier's online state are passed on to this notifier's own
     * observers.
     */
    override fun onOnline() = comingOnline()
    override fun onOffline() = goingOffline()

    /**
     * Registers with the wrapped notifier on construction; clear must be called to undo this
     * registration.
     */
    init {
        networkNotifier.registerNetworkWatcher(this)
    }

    /**
     * Unregisters from the wrapped notifier and drops all observers, so no more notifications
     * arrive.
     */
    fun clear() {
        networkNotifier.unregisterNetworkWatcher(this)
        observers.clear()
    }
}
