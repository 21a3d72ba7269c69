/*
 * Supplies roles through the RoleFetcher contract by fetching FastRoleResource's Kotlin data and
 * converting that lucid result into a PossibleResult.
 */
package com.selratec.doclist.state

import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Roles
import com.selratec.android.resourcelivedata.networklivedata.FastRoleResource

class FastRoleFetcher(private val roleResource: FastRoleResource) : RoleFetcher {
  override suspend fun fetchRole(): PossibleResult<Roles> = PossibleResult.fromLucidResult(roleResource.fetchKotlinData())
}
