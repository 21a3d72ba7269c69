/*
 * Forwards default-network changes to an optional listener: true when a network becomes available,
 * false when it is lost. Registration happens only in the constructor and only on API 26 or
 * higher, so on older versions the listener is never called.
 */
package com.selratec.android.kotlinandroidmodel

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper

class NetworkWrapperApi26(connectivityManager: ConnectivityManager) :
    ConnectivityManager.NetworkCallback(),
    NetworkWrapper {

    private var listener: NetworkUpdated? = null

    override fun setListener(listener: NetworkUpdated?) {
        this.listener = listener
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val handler = Handler(Looper.getMainLooper())
            // The main-looper handler makes these callbacks, and so the listener, run on the main
            // thread.
            connectivityManager.registerDefaultNetworkCallback(this, handler)
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        listener?.networkUpdated(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        listener?.networkUpdated(false)
    }
}
