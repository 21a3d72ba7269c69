package com.selratec.deeplinks

import android.net.Uri

/**
 * Represents a "wrong product" deep link.
 * @property correctProductUrl The URL of the correct product.
 */
data class WrongProductDeepLink(val correctProductUrl: Uri) : DeepLinkInfo()
