/*
 * Exposes, as observable database data, the templates that belong to one category of one template
 * type.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels.templates

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.selratec.android.databasemodel.AppDatabase
import com.selratec.android.databasemodel.Template
import com.selratec.android.kotlinandroidmodel.parcelables.TemplateCategory

class TemplatePickerViewModel(db: AppDatabase, templateCategory: TemplateCategory) : ViewModel() {

    /**
     * The name is wrapped in %, the SQL LIKE wildcard, so the query can match it anywhere inside a
     * stored category string.
     */
    val templates: LiveData<Array<Template>> = db.templateDao().getFromTemplateCategory(
        templateCategory.templateType.id,
        "%${templateCategory.name}%"
    )

}
