/*
 * GoogleSsoResult outcome keeping the Google Play services Status for inspection.
 */
package com.selratec.android.clients.model.signin

import com.google.android.gms.common.api.Status

data class GoogleSsoUnknown(val status: Status) : GoogleSsoResult()
