/*
 * Holds one mutable deep link Uri, which is null until something sets it.
 */
package com.selratec.android.basekotlin

import android.net.Uri

class ActiveDeepLink {
    var deepLink: Uri? = null
}
