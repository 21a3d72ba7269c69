/*
 * Base for event payloads; every payload must expose an event name.
 */
package com.selratec.android.basekotlin.analytics.beacon

abstract class BeaconEventData {
    abstract val name: String
}
