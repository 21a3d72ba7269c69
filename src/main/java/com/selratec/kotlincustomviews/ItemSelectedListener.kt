/*
 * Callbacks for choosing or removing chips, by data or by index, and for submitting a typed email.
 */
package com.selratec.kotlincustomviews

import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData

interface ItemSelectedListener {
    fun itemSelected(data: BaseChipData)
    fun itemDeselected(data: BaseChipData)
    fun itemDeselected(index: Int)
    fun newEmailEntered(email: String): Boolean
}
