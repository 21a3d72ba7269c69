/*
 * Wraps a SwitchCompat in a preference row whose widget layout is set at construction.
 * onBindViewHolder wires the switch to the listener given to onCheckedChanged and applies any
 * value stored by setChecked. setChecked keeps its value in initiallyChecked so that a call made
 * before binding still reaches the switch.
 */
package com.selratec.kotlincustomviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class CustomSwitchPreference(ctx: Context, attrs: AttributeSet) : Preference(ctx, attrs) {

  private var onCheckedChangeListener : OnCheckedChanged? = null
  private var initiallyChecked : Boolean? = null
  private var switchView : SwitchCompat? = null

  init {
    widgetLayoutResource = R.layout.preference_switch_layout
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    val switch = holder.findViewById(R.id.switchWidget) as SwitchCompat

    switch.setOnCheckedChangeListener { _, checked ->
      onCheckedChangeListener?.onCheckedChanged(checked)
    }

    // The listener is attached above, so a stored value that differs from the switch's current
    // state also fires it during bind.
    initiallyChecked?.let {
      switch.isChecked = it
    }
    switchView = switch
    super.onBindViewHolder(holder)
  }

  fun onCheckedChanged(f: OnCheckedChanged) {
    onCheckedChangeListener = f
  }

  fun clearOnCheckedChanged() {
    this.onCheckedChangeListener = null
  }

  fun setChecked(checked : Boolean) {
    initiallyChecked = checked
    switchView?.isChecked = checked
  }

  fun isChecked() : Boolean {
    // Returns false until the first bind, even after setChecked(true).
    return switchView?.isChecked ?: false
  }
}
