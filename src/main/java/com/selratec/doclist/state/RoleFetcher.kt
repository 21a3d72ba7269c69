/*
 * Abstracts a suspending lookup of the current Roles, returned as a PossibleResult.
 */
package com.selratec.doclist.state

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles

interface RoleFetcher {
  suspend fun fetchRole(): PossibleResult<Roles>
}
