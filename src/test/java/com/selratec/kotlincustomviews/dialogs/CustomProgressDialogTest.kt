/*
 * Shows CustomProgressDialog with only a title resource and checks that the title view shows the
 * app_name string while the message view, given no message, is GONE.
 */
package com.selratec.kotlincustomviews.dialogs

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.selratec.kotlincustomviews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomProgressDialogTest {

    @Test
    fun showsTheTitleAndHidesTheMissingMessage() {
        val dialog = CustomProgressDialog(RuntimeEnvironment.getApplication(), titleId = R.string.app_name)
        dialog.show()

        assertTrue(dialog.isShowing)
        assertEquals("Selratec Chart", dialog.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.messageTextView)!!.visibility)
    }
}
