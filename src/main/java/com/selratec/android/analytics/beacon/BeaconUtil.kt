package com.selratec.android.analytics.beacon

/**
 * Source of identifiers attached to beacon actions.
 */
interface BeaconUtil {

    fun generateBeaconActionId(): String

    /** A new id shared by the events of one user flow, e.g. one share. */
    fun generateFlowId(): String

    /**
     * Returns one id per install, reused across sessions.
     */
    fun getAnonymousId(): String

}
