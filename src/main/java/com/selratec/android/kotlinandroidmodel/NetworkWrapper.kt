/*
 * Source of network updates that takes one listener, or null.
 */
package com.selratec.android.kotlinandroidmodel

interface NetworkWrapper {
    fun setListener(listener: NetworkUpdated?)
}
