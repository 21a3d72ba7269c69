/*
 * Declares a suspending call that resolves a resource to its redirect target Uri.
 */
package com.selratec.android.clients

import android.net.Uri
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.network.Resource

interface ExternalRedirectClient {
    suspend fun redirectExternalUrl(resource: Resource<Uri>): PossibleResult<Uri>
}
