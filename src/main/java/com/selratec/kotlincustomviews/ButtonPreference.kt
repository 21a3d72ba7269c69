/*
 * A settings-screen preference that shows a button in its widget area, labelled from the
 * buttonText XML attribute. Button taps go to the single registered OnButtonClick callback, and
 * the row itself stays non-clickable.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class ButtonPreference(ctx: Context, attrs: AttributeSet): Preference(ctx, attrs) {
    private val buttonText: String?
    init {
        // The styled array is recycled once read; a missing attribute leaves buttonText null,
        // which binds as an empty label.
        val array = ctx.theme.obtainStyledAttributes(attrs, R.styleable.ButtonPreference, 0, 0)
        buttonText = array.getString(R.styleable.ButtonPreference_buttonText)
        array.recycle()
        widgetLayoutResource = R.layout.button_preference
    }

    private var onButtonClick: OnButtonClick? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        holder.findViewById(R.id.preferenceButton).let {
            (it as? Button)?.text = buttonText ?: ""
            (it as? Button)?.setOnClickListener {
                // The callback is read at tap time, so one set after binding still takes effect;
                // with none set, the tap does nothing.
                onButtonClick?.onClick()
            }
        }

        super.onBindViewHolder(holder)
        // The row itself is made non-clickable after the super call, which makes it clickable, so
        // only the embedded button reacts to taps.
        holder.itemView.isClickable = false
    }

    fun setOnButtonClick(f: OnButtonClick) {
        onButtonClick = f

    }
}
