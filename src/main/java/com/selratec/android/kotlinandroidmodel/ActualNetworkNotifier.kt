/*
 * NetworkNotifier that registers itself with the NetworkWrapper on construction, turns each online
 * update into comingOnline and each offline update into goingOffline, and reads connectivity from
 * ConnectivityManager.
 */
package com.selratec.android.kotlinandroidmodel

import android.net.ConnectivityManager

/**
 * The actual NetworkNotifier
 */
class ActualNetworkNotifier(private val connectivityManager: ConnectivityManager, networkWrapper: NetworkWrapper) : NetworkNotifier(), NetworkUpdated {
    init {
        networkWrapper.setListener(this)
    }

    override fun connectivityManagerIsConnected(): Boolean {
        // No active network counts as not connected.
        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    override fun networkUpdated(online: Boolean) {
        if (online) {
            comingOnline()
        } else {
            goingOffline()
        }
    }
}
