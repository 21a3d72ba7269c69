/*
 * An event data variant carrying its name plus an arbitrary map payload.
 */
package com.selratec.android.basekotlin.analytics.beacon

data class GenericBeaconEventData (
        override val name: String,
        val json: Map<*, *>
) : BeaconEventData()
