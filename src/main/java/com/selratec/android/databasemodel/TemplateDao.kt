/*
 * Declares template queries, some observed through LiveData and one returned synchronously, plus
 * insert and delete operations. Subclasses supply the abstract members; findByDocId and replaceAll
 * are built on top of them.
 */
package com.selratec.android.databasemodel

import androidx.lifecycle.LiveData
import com.selratec.android.basekotlin.OptionHelpers
import java.util.UUID
import scala.Option

abstract class TemplateDao {
    abstract fun getStandardTemplates(): LiveData<Array<Template>>

    abstract fun getTeamTemplates(): LiveData<Array<Template>>

    abstract fun getBasicTemplates(): Array<Template>

    abstract fun getFromTemplateCategory(categoryId: Int, categoryName: String): LiveData<Array<Template>>

    @Suppress("MemberVisibilityCanBePrivate")
    protected abstract fun syntheticFindbyDocId(docIdPattern: String): Template?
    fun findByDocId(id: UUID): Option<Template> {
        // Surrounds the UUID's string form with % on both sides to build the pattern, then wraps
        // the nullable result in a scala Option.
        return OptionHelpers.fromNullable(syntheticFindbyDocId("%$id%"))
    }

    abstract suspend fun insertAll(templates: Array<Template?>)

    /**
     * Warning; No transaction guarantees. If insert fails after delete, you will be left with no templates.
     */
    open suspend fun replaceAll(templates: Array<Template?>) {
        // The suspending delete is used here, so both steps run in the caller's coroutine, one
        // after the other.
        suspendDeleteAll()
        insertAll(templates)
    }

    abstract fun deleteAll()

    abstract suspend fun suspendDeleteAll()
}
