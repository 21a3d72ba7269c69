/*
 * Holds one shared MoshiGetter that parses Document with the MoshiModule adapter, paired with
 * Http.ok().
 */
package com.selratec.android.databasemodel

import com.selratec.android.basekotlin.MoshiGetter
import com.selratec.android.databasemodel.moshi.MoshiModule
import com.selratec.android.sharedmodel.rest.Http

object DocumentGetter {
    @JvmStatic
    val docGetter: MoshiGetter<Document> =
        MoshiGetter(MoshiModule.moshi.adapter(Document::class.java), Http.ok())
}
