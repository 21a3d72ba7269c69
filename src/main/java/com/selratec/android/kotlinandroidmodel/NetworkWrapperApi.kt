/*
 * Listens for default-network changes and passes them to a single listener, with available as true
 * and lost as false. It registers itself as soon as it is constructed.
 */
package com.selratec.android.kotlinandroidmodel

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

class NetworkWrapperApi(connectivityManager: ConnectivityManager) : ConnectivityManager.NetworkCallback(), NetworkWrapper {
    private var listener: NetworkUpdated? = null

    init {
        // The main-looper handler makes onAvailable and onLost run on the main thread.
        connectivityManager.registerDefaultNetworkCallback(this, Handler(Looper.getMainLooper()))
    }

    fun getListener(): NetworkUpdated? = listener

    override fun setListener(listener: NetworkUpdated?) {
        this.listener = listener
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        getListener()?.networkUpdated(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        getListener()?.networkUpdated(false)
    }
}
