/*
 * Gives one app-wide coroutine scope; its SupervisorJob keeps one child's failure from cancelling
 * the others.
 */
package com.selratec.android.basekotlin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object ApplicationScopeModule {
    val applicationScope = CoroutineScope(SupervisorJob())
}
