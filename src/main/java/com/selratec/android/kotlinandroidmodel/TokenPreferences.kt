/*
 * Holds a nullable LucidToken that can be read and replaced.
 */
package com.selratec.android.kotlinandroidmodel

import com.selratec.android.network.model.LucidToken

interface TokenPreferences {
    var token: LucidToken?
}
