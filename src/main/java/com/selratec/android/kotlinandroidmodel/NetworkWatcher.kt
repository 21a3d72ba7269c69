/*
 * Callbacks for a change to offline or back to online.
 */
package com.selratec.android.kotlinandroidmodel

interface NetworkWatcher {
    fun onOffline()
    fun onOnline()
}
