/*
 * Supplies the typed provider-factory base class with a TemplateCategoryPickerViewModel built from
 * a fixed database and template type.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels.templates

import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.kotlinmodel.TemplateType
import com.selratec.android.scalaandroidmodel.TypedViewModelProviderFactory

class TemplateCategoryPickerViewModelFactory(
    private val appDatabase: AppDatabase,
    private val templateType: TemplateType
) : TypedViewModelProviderFactory<TemplateCategoryPickerViewModel>() {
    /**
     * Each call builds a new view model from the two stored constructor arguments.
     */
    override fun createViewModel() = TemplateCategoryPickerViewModel(appDatabase, templateType)
}
