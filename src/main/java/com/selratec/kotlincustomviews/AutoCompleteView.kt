/*
 * Holds an AutoCompleteTextView as a RecyclerView row holder, exposed as textEdit.
 */
package com.selratec.kotlincustomviews

import android.widget.AutoCompleteTextView

import androidx.recyclerview.widget.RecyclerView

data class AutoCompleteView(val textEdit: AutoCompleteTextView) : RecyclerView.ViewHolder(textEdit)
