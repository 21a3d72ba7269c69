/*
 * Pairs a BeaconAction with its send time, written as one flattened JSON object.
 */
package com.selratec.android.basekotlin.analytics.beacon

import org.joda.time.DateTime

class SendBeaconAction(val sent: DateTime, val action: BeaconAction)
