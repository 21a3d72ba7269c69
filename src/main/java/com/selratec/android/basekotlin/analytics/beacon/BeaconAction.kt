/*
 * Sealed root type for beacon actions such as BeaconEvent.
 */
package com.selratec.android.basekotlin.analytics.beacon

sealed class BeaconAction
