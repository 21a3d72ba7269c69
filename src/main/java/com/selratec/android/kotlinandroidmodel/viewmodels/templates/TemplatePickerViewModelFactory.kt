/*
 * Supplies the typed provider-factory base class with a TemplatePickerViewModel built from a fixed
 * database and category.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels.templates

import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.kotlinandroidmodel.parcelables.TemplateCategory
import com.selratec.android.scalaandroidmodel.TypedViewModelProviderFactory

class TemplatePickerViewModelFactory(
    private val appDatabase: AppDatabase,
    private val templateCategory: TemplateCategory
): TypedViewModelProviderFactory<TemplatePickerViewModel>() {
    /**
     * Each call builds a new view model from the two stored constructor arguments.
     */
    override fun createViewModel() = TemplatePickerViewModel(appDatabase, templateCategory)
}
