/*
 * Abstraction for wiping all stored web data, so callers can substitute it.
 */
package com.selratec.android.kotlinandroidmodel

interface WebStorageWrapper {
    fun deleteAllData()
}
