/*
 * Declares how to obtain a LoggedInTracker for a given LucidToken.
 */
package com.selratec.signin

import com.selratec.android.clients.LoggedInTracker
import com.selratec.android.network.model.LucidToken

interface LoggedInTrackerFromToken {
    fun getLoggedInTracker(token: LucidToken): LoggedInTracker
}
