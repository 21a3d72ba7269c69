/*
 * A vertical compound view that lays out selected chips in a flexbox-managed RecyclerView with an
 * underline beneath. Its public setters only hand choices, selected items and listeners to a
 * SelectedChipsAdapter, which holds the typed text and a popup. It saves the typed text alongside
 * the parent state in a Bundle, restores it later, and dismisses the adapter's popup when the view
 * is detached.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.kotlincustomviews.databinding.ChipsAutocompleteBinding

import scala.collection.Seq

class ChipsAutoCompleteView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    companion object {
        private const val SavedStateKey = "savedState"
    }

    private val inflater = LayoutInflater.from(context)
    private val chipsAutoCompleteViewHolder = ChipsAutocompleteBinding.inflate(inflater, this)
    private val adapter = SelectedChipsAdapter(context)
    private val chipsLayoutView = chipsAutoCompleteViewHolder.chipsLayout
    private val chipsLayoutManager = FlexboxLayoutManager(context)
    init {
        orientation = VERTICAL
        // Chips flow in rows starting from the leading edge and are centred vertically within each
        // line.
        chipsLayoutManager.flexDirection = FlexDirection.ROW
        chipsLayoutManager.justifyContent = JustifyContent.FLEX_START
        chipsLayoutManager.alignItems = AlignItems.CENTER
        chipsLayoutView.adapter = adapter
        chipsLayoutView.layoutManager = chipsLayoutManager
    }


    fun setAutoCompleteChoices(choices: Array<BaseChipData>) {
        adapter.setAutoCompleteChoices(choices)
    }

    fun setSelectedList(selected: Seq<BaseChipData>) {
        adapter.setItems(selected)
    }

    fun setOnItemSelectedListener(f: ItemSelectedListener) {
        adapter.onItemSelected(f)
    }

    fun setUnderlineColor(i: Int) {
        chipsAutoCompleteViewHolder.underline.setBackgroundColor(i)
    }

    fun onTextChanged(f: TextChangedListener) {
        adapter.onTextChanged { f.onTextChanged(it) }
    }

    fun getText() = adapter.text

    override fun onSaveInstanceState() : Parcelable? {
        val parcelable = super.onSaveInstanceState()

        // The superclass state is nested under SavedStateKey so onRestoreInstanceState can unwrap
        // it before calling super.
        return with(Bundle()) {
            putParcelable(SavedStateKey, parcelable)
            putString("text", adapter.text)
            this
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The state is assumed to be the Bundle built by onSaveInstanceState; any other type fails
        // this cast.
        val savedState = with(state as Bundle) {
            val text = getString("text")
            // A missing text entry leaves the adapter's current text unchanged.
            if (text != null) {
                adapter.text = text
            }
            // If no nested state is found, the Bundle itself is handed to super.
            getParcelable<Parcelable>(SavedStateKey) ?: state
        }
        super.onRestoreInstanceState(savedState)
    }

    override fun onDetachedFromWindow() {
        // The adapter's popup is dismissed whenever this view is detached from its window.
        adapter.dismissPopup()
        super.onDetachedFromWindow()
    }
}
