/*
 * Pairs a PopupWindow with the binding of the detail chip it shows.
 */
package com.selratec.kotlincustomviews

import android.widget.PopupWindow
import com.selratec.kotlincustomviews.databinding.DetailChipBinding

data class DetailPopupInfo(val detailPopup: PopupWindow, val detailPopupViewHolder: DetailChipBinding)
