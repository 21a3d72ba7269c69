/*
 * Exposes the categories of one template type as observable data for a category picker. The source
 * template list comes from one of two DAO queries, chosen by the type. Each time that source
 * emits, the templates are reduced to a sorted set of categories.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels.templates

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.Template
import com.selratec.android.kotlinandroidmodel.parcelables.TemplateCategory
import com.selratec.android.kotlinmodel.TemplateType

class TemplateCategoryPickerViewModel(private val db: AppDatabase, private val templateType: TemplateType): ViewModel() {

    /**
     * Recomputed on every emission of the source LiveData. Every category is tagged with this
     * model's templateType rather than with anything read from the template.
     */
    val templateCategories: LiveData<Array<TemplateCategory>> = getTemplatesLiveData().map { templates ->
        getDistinctCategoriesFromTemplates(templates)
    }

    private fun getTemplatesLiveData(): LiveData<Array<Template>> {
        // SYSTEM reads the standard templates, and every other type falls through to the team
        // templates.
        return if (templateType == TemplateType.SYSTEM) {
            db.templateDao().standardTemplates
        } else {
            db.templateDao().teamTemplates
        }
    }

    private fun getDistinctCategoriesFromTemplates(templates: Array<Template>): Array<TemplateCategory> {
        return templates.map {
            // toSortedSet needs TemplateCategory to be Comparable, and it drops entries whose
            // compareTo returns 0. Several templates sharing one category therefore yield a single
            // entry.
            template -> TemplateCategory(template.templateCategoryString, templateType) }
            .toSortedSet().toTypedArray()
    }

}
