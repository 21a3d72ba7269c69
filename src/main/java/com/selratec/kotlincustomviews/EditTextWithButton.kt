/*
 * Keeps a paired button enabled only while the field holds text and the registered conditions,
 * checked through exists, do not flag it. setButton wires a text watcher and the keyboard done
 * action to the button and applies the state at once. Conditions added later take effect on the
 * next text change.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import com.selratec.android.basekotlin.exists

/**
 * EditText that is paired with a button that is enabled/disabled depending on input to the edittext
 */
class EditTextWithButton(ctx: Context, attr: AttributeSet) : AppCompatEditText(ctx, attr) {
    private val conditions: MutableList<DisabledCondition> = mutableListOf()

    /**
     * Takes focus on creation and sets IME_FLAG_NO_EXTRACT_UI so the keyboard does not open the
     * full-screen extract editor.
     */
    init {
        isFocusableInTouchMode = true
        isFocusable = true
        requestFocus()
        imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }

    fun setButton(button: Button) {
        // Each call adds a further watcher and replaces the editor action listener, so a watcher
        // tied to an earlier button keeps updating it.
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                updateButtonEnabledState(button, charSequence)
            }
        })
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                button.performClick()
                true
            } else {
                false
            }
        }
        // Applies the state for text already present, since the watcher fires only on later
        // changes.
        updateButtonEnabledState(button, text)
    }

    fun addDisabledCondition(condition: DisabledCondition) {
        conditions.add(condition)
    }

    fun additionalDisabledConditions(charSequence: CharSequence) = conditions.exists {
        it.isDisabled(charSequence)
    }

    fun updateButtonEnabledState(button: Button, text: CharSequence?) {
        // Null or empty text disables the button before any condition is consulted; for example,
        // "" gives false without calling a condition.
        button.isEnabled =
            text != null && text.isNotEmpty() && !additionalDisabledConditions(text)
    }
}
