/*
 * An edit text that catches Back before the input method does and runs the handler set through
 * onBack, which does nothing by default.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class DismissibleEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    private var onBackHandler = OnBackHandler {}

    fun onBack(f: OnBackHandler) {
        this.onBackHandler = f
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            if (event.action == KeyEvent.ACTION_UP) onBackHandler.onBack()
            // Both the press and the release are consumed, so Back never reaches the IME, and the
            // handler runs once, on release.
            return true
        }

        return false
    }
}
