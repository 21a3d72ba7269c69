/*
 * Wraps a string of changes already held in fully escaped JSON form.
 */
package com.selratec.android.databasemodel

import com.selratec.android.network.FullyEscapedJsonString

data class LocalChanges(val changes: FullyEscapedJsonString)
