/*
 * Declares a factory whose create call supplies a BeaconSharedEvents instance.
 */
package com.selratec.android.analytics.beacon

interface BeaconSharedEventsFactory {
    fun create(): BeaconSharedEvents
}
