/*
 * Builds MultiLock instances that share one application scope for entry cleanup.
 */
package com.selratec.android.basekotlin

import kotlinx.coroutines.CoroutineScope

class MultiLockFactory(private val applicationScope: CoroutineScope) {
    fun create(): MultiLock {
        return MultiLock(applicationScope)
    }
}
