/*
 * Shows the selected chips followed by one trailing autocomplete field in a RecyclerView. The last
 * position is always the field (view type 1) and every earlier position is a chip (type 0). This
 * class never edits its items: picking a suggestion, submitting an address, deleting from an empty
 * field and closing a chip's popup are only reported to the ItemSelectedListener. One
 * AutoCompleteTextView is created lazily and reused, and text assigned before it exists is
 * buffered until setup. One detail popup is built up front and shared by all chips.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.android.scalaandroidmodel.AnimatedArrayAdapter
import com.selratec.kotlincustomviews.databinding.AutocompleteBinding
import com.selratec.kotlincustomviews.databinding.ChipBinding
import com.selratec.kotlincustomviews.databinding.DetailChipBinding

class SelectedChipsAdapter(
    private val context: Context
) : AnimatedArrayAdapter<BaseChipData, RecyclerView.ViewHolder>() {

    /**
     * Feeds the dropdown; a clicked position maps back to chip data through getData.
     */
    private val filterAdapter = FilterChipsAdapter()
    /**
     * Built during construction, so context must already be able to inflate layouts.
     */
    private val detailPopupInfo = createDetailPopup()

    private var itemSelectedListener: ItemSelectedListener? = null
    private var textChangedListener: ((String) -> Unit)? = null

    /**
     * Kept after the first inflation, so the same field, with its listeners and typed text, is
     * returned whenever the trailing holder is created again.
     */
    private var textEditView: AutoCompleteTextView? = null
    /**
     * Holds text assigned while textEditView is null; setupTextEdit applies it and clears it.
     */
    private var textForTextEditView: String? = null

    init {
        setHasStableIds(true)
    }

    /**
     * The trailing field always gets id 0; chips take their data's hashCode, so equal items get
     * equal ids.
     */
    override fun getItemId(i: Int) = if (getItemViewType(i) == 1) 0 else internalItems().apply(i).hashCode().toLong()

    /**
     * Sets the choices offered by the autocomplete
     */
    fun setAutoCompleteChoices(choices: Array<BaseChipData>) {
        filterAdapter.setItems(choices)
    }

    /**
     * Example: with 3 chips itemCount is 4, so positions 0 to 2 are chips and position 3 is the
     * field.
     */
    override fun getItemViewType(i: Int): Int =
            if (i != itemCount - 1) {
                0
            } else {
                1
            }

    override fun onCreateViewHolder(container: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(container.context)

        return when (i) {
            0 -> {
                val binding = ChipBinding.inflate(inflater, container, false)
                Chip(binding)
            }
            else -> {
                // Reuses the stored field if there is one. Otherwise it inflates a field, lets it
                // grow to fill the rest of its flex line, anchors its dropdown to the underline
                // view and wires its listeners once.
                val textEdit = textEditView ?:
                    AutocompleteBinding.inflate(inflater, container, false)
                        .autoCompleteView.run {
                            layoutParams.let {
                                if (it is FlexboxLayoutManager.LayoutParams) {
                                    it.flexGrow = 1f
                                }
                            }

                            setDropDownAnchor(R.id.underline)

                            setupTextEdit(this)
                            textEditView = this
                            this
                        }

                AutoCompleteView(textEdit)
            }
        }
    }

    private fun showDetailPopup(view: ChipView, chipData: BaseChipData) {
        val (detailPopup, binding) = detailPopupInfo

        // While the popup is showing, taps on other chips do nothing until it is dismissed.
        if (!detailPopup.isShowing) {
            binding.detailChipView.fillInData(chipData)
            // Set again on each show, so the button removes the chip now on display; with no
            // listener the popup stays open.
            binding.closeButton.setOnClickListener {
                itemSelectedListener?.let {
                    it.itemDeselected(chipData)
                    detailPopup.dismiss()
                }
            }

            detailPopup.showAsDropDown(view, 0, 0, Gravity.TOP)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        when (viewHolder) {
            is Chip -> {
                // Position i indexes the items directly because all chips come before the field.
                val chipData = internalItems().apply(i)
                val chipView = viewHolder.views.chipView

                chipView.setLabel(chipData.mainLabel)

                // Set again on every bind because recycled holders still carry the previous chip's
                // listener.
                chipView.setOnClickListener {
                    showDetailPopup(chipView, chipData)
                }
            }
            is AutoCompleteView -> {
                // Each bind of the last position moves focus back to the field.
                viewHolder.textEdit.requestFocus()
            }
        }
    }

    /**
     * Data contained in the enclosed AutoCompleteTextView that is yet to be made into a chip
     */
    var text: String
        get() = textEditView?.text?.toString() ?: textForTextEditView ?: ""
        set(text) {
            // setText returns Unit, so the branch after ?: runs only when no field exists yet.
            textEditView?.setText(text) ?: run {
                textForTextEditView = text
            }
        }

    /**
     * Listen for changes on items entered in the autocomplete
     */
    fun onItemSelected(itemSelectedListener: ItemSelectedListener?) {
        this.itemSelectedListener = itemSelectedListener
    }

    /**
     * Listen for changes in the backing AutoCompleteTextView
     */
    fun onTextChanged(textChangedListener: ((String) -> Unit)?) {
        this.textChangedListener = textChangedListener
    }

    /**
     * Handles a user entering an email address.
     *
     * @param address the email address that was entered.
     * @param edit    the text edit box to clear after address is successfully added
     */
    private fun addEmailAddress(address: String, edit: AutoCompleteTextView) {
        // The dropdown always closes, but the text is cleared only when the listener accepts the
        // address, so a rejected entry stays editable.
        edit.dismissDropDown()
        itemSelectedListener?.let {
            if (it.newEmailEntered(address)) {
                edit.text.clear()
            }
        }
    }

    /**
     * Called once for each inflated field, before it is stored in textEditView.
     */
    private fun setupTextEdit(textEdit: AutoCompleteTextView) {
        // setup click listeners on the new add view
        textEdit.let {
            it.setAdapter(filterAdapter)
            // Make the background transparent, let container decide appearance
            it.background = null

            // The field is cleared even when no listener is set.
            it.setOnItemClickListener { _, _, position, _ ->
                itemSelectedListener?.itemSelected(filterAdapter.getData(position))
                it.text.clear()
            }

            // Add the typed address when the user presses "done"
            it.setOnEditorActionListener { _, actionId, _ ->
                val address = it.text.toString()
                // Returning false for other actions or for empty text leaves the event to the
                // default IME handling.
                if (actionId == EditorInfo.IME_ACTION_DONE && address.isNotEmpty()) {
                    addEmailAddress(address, it)
                    true
                } else {
                    false
                }
            }

            it.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Delete on an empty field asks the listener to remove the last chip, for
                    // example index 2 when there are 3 chips. Only ACTION_DOWN counts, so one
                    // press removes one chip, and the key is consumed even with no listener.
                    if (event.action == KeyEvent.ACTION_DOWN && internalItems().nonEmpty() && it.text.toString().isEmpty()) {
                        itemSelectedListener?.itemDeselected(internalItems().size() - 1)
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    // Reports the whole text after every edit, including the clears this class
                    // performs.
                    textChangedListener?.invoke(it.text.toString())
                }
            })

            // Apply text that was set before the view existed
            textForTextEditView?.let { pendingText ->
                it.setText(pendingText)
                textForTextEditView = null
            }
        }
    }

    /**
     * Consists of all selected chips and editText
     */
    override fun getItemCount(): Int = internalItems().size() + 1

    /**
     * Outside touches dismiss the popup, and overlap lets it cover the chip it is anchored to.
     */
    private fun createDetailPopup(): DetailPopupInfo {
        val popupBinding = DetailChipBinding.inflate(
            LayoutInflater.from(context),
            null, false
        )

        val detailPopup = PopupWindow(popupBinding.root,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        with(detailPopup) {
            isOutsideTouchable = true
            PopupWindowCompat.setOverlapAnchor(detailPopup, true)
            setBackgroundDrawable(context.getDrawable(R.drawable.chip_background))
        }

        return DetailPopupInfo(detailPopup, popupBinding)
    }

    /**
     * PopupWindow.dismiss does nothing when the popup isn't showing.
     */
    fun dismissPopup() = detailPopupInfo.detailPopup.dismiss()
}
