/*
 * Builds beacon ids from a secure random double and the current time, and reuses them as flow ids.
 * It also keeps one anonymous id in LucidPreferences, creating it on first request.
 */
package com.selratec.android.analytics.beacon

import com.selratec.android.kotlinandroidmodel.LucidPreferences
import java.security.SecureRandom
import org.joda.time.DateTime

class BeaconUtilImplementation(private val lucidPreferences: LucidPreferences): BeaconUtil {

    private val rand = SecureRandom()

    override fun generateBeaconActionId(): String {
        val randomDouble = rand.nextDouble()
        val idString = java.lang.Long.toHexString(java.lang.Double.doubleToLongBits(randomDouble))

        val now = DateTime.now()
        // The id is "0.", then the random double's bit pattern in hex, then the millis in hex; a
        // millis value of 255, for example, adds "ff".
        return "0.$idString${java.lang.Long.toHexString(now.millis)}"
    }

    override fun generateFlowId(): String = generateBeaconActionId()

    override fun getAnonymousId(): String {
        var anonymousId = lucidPreferences.anonymousId()
        // Only the first call with nothing stored generates an id; later calls return the stored
        // value.
        if (anonymousId == null) {
            anonymousId = generateBeaconActionId()
            lucidPreferences.setAnonymousId(anonymousId)
        }
        return anonymousId
    }

}
