/*
 * An SsoPolicy case that carries the new base URL to redirect to.
 */
package com.selratec.android.basekotlin

import java.net.URL

data class DomainRedirect(val newBaseUrl: URL) : SsoPolicy()
