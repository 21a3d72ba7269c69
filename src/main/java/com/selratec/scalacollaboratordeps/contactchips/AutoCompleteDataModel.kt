package com.selratec.scalacollaboratordeps.contactchips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData

/** The chips picked in the add-collaborators input, until they are sent and cleared. */
class AutoCompleteDataModel {
    private val selected = MutableLiveData<Array<BaseChipData>>(emptyArray())

    fun selectedList(): LiveData<Array<BaseChipData>> = selected

    fun clearSelected() {
        selected.value = emptyArray()
    }
}
