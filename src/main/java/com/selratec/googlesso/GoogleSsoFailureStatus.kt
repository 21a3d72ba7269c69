/*
 * Failure outcome wrapping the Google Play services Status object.
 */
package com.selratec.googlesso

import com.google.android.gms.common.api.Status

data class GoogleSsoFailureStatus(val status: Status) : GoogleSsoActivityResult()
