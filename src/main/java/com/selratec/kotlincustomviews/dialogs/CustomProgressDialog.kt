/*
 * Builds a progress dialog entirely in its initializer. Each nullable option is applied only when
 * given, and a missing title or message id hides that text view. An optional cancel button is
 * appended. The content view is then installed without a title bar and with a transparent window
 * background.
 */
package com.selratec.kotlincustomviews.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.annotation.StringRes
import com.selratec.kotlincustomviews.databinding.LucidProgressDialogBinding

class CustomProgressDialog(
    context: Context,
    indeterminate: Boolean? = true,
    cancelable: Boolean? = false,
    @StringRes titleId: Int? = null,
    @StringRes messageId: Int? = null,
    canceledOnTouchOutside: Boolean? = null,
    showCancelButton: Boolean = false
) : Dialog(context) {

    init {
        val inflater = LayoutInflater.from(context)
        val binding = LucidProgressDialogBinding.inflate(inflater, null, false)
        // A null value leaves the spinner's inflated setting unchanged.
        indeterminate?.let { binding.progressDialogSpinner.isIndeterminate = it }
        cancelable?.let { this.setCancelable(it) }
        titleId?.let { binding.titleTextView.setText(it) } ?: run { binding.titleTextView.visibility = View.GONE }
        messageId?.let { binding.messageTextView.setText(it) } ?: run { binding.messageTextView.visibility = View.GONE }
        if (showCancelButton) {
            // The button is added after the inflated children, so it appears last. Tapping it
            // calls cancel(), which goes through the dialog's normal cancel path.
            binding.root.addView(Button(context).apply {
                setText(android.R.string.cancel)
                setOnClickListener { cancel() }
            })
        }
        // Android rejects window feature requests made after content is set, so this must stay
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // A null value means the dialog is not canceled by outside touches.
        this.setCanceledOnTouchOutside(canceledOnTouchOutside ?: false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
