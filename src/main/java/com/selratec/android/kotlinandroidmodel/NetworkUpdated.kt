/*
 * Callback that receives each new online state as a boolean.
 */
package com.selratec.android.kotlinandroidmodel

interface NetworkUpdated { fun networkUpdated(online: Boolean) }
