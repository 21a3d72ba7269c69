/*
 * Holds the database so that callers pass only the template type to get a category-picker factory,
 * with a new factory on each call.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels.templates

import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.kotlinmodel.TemplateType

class TemplateCategoryPickerViewModelFactoryFactory(private val appDatabase: AppDatabase) {
    fun create(templateType: TemplateType) = TemplateCategoryPickerViewModelFactory(appDatabase, templateType)
}
