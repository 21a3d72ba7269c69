package com.selratec.android.analytics.beacon

/**
 * Source of identifiers attached to beacon actions.
 */
interface BeaconUtil {

    fun generateBeaconActionId(): String

    /**
     * Returns one id per install, reused across sessions.
     */
    fun getAnonymousId(): String

}
