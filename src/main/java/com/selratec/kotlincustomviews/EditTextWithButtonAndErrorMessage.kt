/*
 * A vertical layout holding an input field and an error message, which gates a caller's button on
 * the field's text. In init it reads the error text, hint and dismissErrorOnInput from XML and
 * adds a disabled condition for blank text. setButton attaches the button: each text change
 * refreshes its enabled state. Done either clicks the button or, when additionalDisabledConditions
 * holds, tints the field with the failure colour and shows the error. With dismissErrorOnInput on,
 * typing text that passes those conditions restores the interactive tint and hides the error
 * again.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.selratec.kotlincustomviews.databinding.EditTextWithButtonAndErrorMessageBinding

class EditTextWithButtonAndErrorMessage(ctx: Context, attr: AttributeSet) : LinearLayout(ctx, attr) {

    private val inflater = LayoutInflater.from(ctx)
    private val vh = EditTextWithButtonAndErrorMessageBinding.inflate(inflater, this)
    /**
     * Both tints are resolved once here and reused by the listeners and onEmptyInput.
     */
    private val interactiveColor = ctx.getThemeColor(R.attr.colorElevatedInteractive, R.color.elevatedInteractive)
    private val failureColor = ctx.getThemeColor(R.attr.colorElevatedFailure, R.color.elevatedFailure)
    private val editTextWithButton = vh.newName
    private val errorMessage = vh.errorMessage
    /**
     * This array is recycled at the end of init and must not be read after that.
     */
    private val attributes = ctx.theme.obtainStyledAttributes(attr, R.styleable.EditTextWithButtonAndErrorMessage, 0, 0)

    init {
        orientation = VERTICAL

        if (attributes.hasValue(R.styleable.EditTextWithButtonAndErrorMessage_errorText)) {
            errorMessage.text = attributes.getString(R.styleable.EditTextWithButtonAndErrorMessage_errorText)
        }
        if (attributes.hasValue(R.styleable.EditTextWithButtonAndErrorMessage_hint)) {
            editTextWithButton.hint = attributes.getString(R.styleable.EditTextWithButtonAndErrorMessage_hint)
        }
        // Whitespace counts as empty: "   " trims to "" and satisfies this condition.
        editTextWithButton.addDisabledCondition { text -> text.toString().trim().isEmpty() }

        // Defaults to true when the attribute is absent.
        val dismissErrorOnInput = attributes.getBoolean(R.styleable.EditTextWithButtonAndErrorMessage_dismissErrorOnInput, true)
        if (dismissErrorOnInput) {
            editTextWithButton.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // This watcher only clears the error state and never sets it, so the error
                    // appears only through Done in setButton.
                    if (!editTextWithButton.additionalDisabledConditions(s)) {
                        editTextWithButton.backgroundTintList = ColorStateList.valueOf(interactiveColor)
                        errorMessage.visibility = View.GONE
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
            })
        }
        attributes.recycle()
    }

    /**
     * Each call adds another watcher without removing earlier ones, while the editor action
     * listener is replaced.
     */
    fun setButton(button: Button) {
        editTextWithButton.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                editTextWithButton.updateButtonEnabledState(button, s)
            }
        })

        editTextWithButton.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Input that fails the conditions is not submitted and the error is shown instead.
                // Returning true marks Done as handled, so TextView's default Done handling is
                // skipped.
                if (editTextWithButton.additionalDisabledConditions(v.text)) {
                    onEmptyInput()
                } else {
                    button.performClick()
                }
                true
            } else {
                // Other IME actions fall through to the default handling.
                false
            }
        }

        // Force the button to update after setting the above stuff.
        // this makes it so the button is disabled/enabled
        // correctly on activity creation.
        editTextWithButton.updateButtonEnabledState(button, editTextWithButton.text)
    }

    /**
     * The reverse of the dismiss path in init. Only typing valid text undoes it, and only when
     * dismissErrorOnInput is on.
     */
    private fun onEmptyInput() {
        editTextWithButton.backgroundTintList = ColorStateList.valueOf(failureColor)
        errorMessage.visibility = View.VISIBLE
    }

    /**
     * Lets callers read and edit the text through a plain EditText.
     */
    val editText: EditText
        get() = editTextWithButton
}
