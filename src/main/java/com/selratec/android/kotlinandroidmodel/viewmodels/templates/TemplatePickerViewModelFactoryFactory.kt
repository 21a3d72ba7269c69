/*
 * Holds the database so that callers pass only the chosen category to get a template-picker
 * factory, with a new factory on each call.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels.templates

import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.kotlinandroidmodel.parcelables.TemplateCategory

class TemplatePickerViewModelFactoryFactory(private val appDatabase: AppDatabase) {
    fun create(templateCategory: TemplateCategory) = TemplatePickerViewModelFactory(appDatabase, templateCategory)
}
