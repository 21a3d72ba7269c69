/*
 * A bottom sheet titled with a link that offers two actions: copy the link to the clipboard, or
 * hand it to other apps through a send intent. Each action is a CopySendSheetItem in a list. An
 * ArrayAdapter renders the list into the sheet's list view, and tapping a row runs that item's
 * lambda. Copying also closes the sheet, pops the supplied fragment manager's back stack and shows
 * a snackbar.
 */
package com.selratec.collaborators.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentManager
import com.selratec.android.kotlinandroidmodel.SnackbarMaker
import com.selratec.collaborators.R
import com.selratec.kotlincustomviews.databinding.DocumentListBottomSheetItemBinding
import com.selratec.kotlincustomviews.databinding.TitledBottomSheetBinding
import com.selratec.kotlincustomviews.dialogs.WrapContentBottomSheetDialog

class CopySendBottomSheet(
    private val link: String,
    private val snackbarMaker: SnackbarMaker,
    private val fragmentManager: FragmentManager,
    ctx: Context
) : WrapContentBottomSheetDialog(ctx, R.style.LucidTheme_BottomSheetDialogTheme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent because setContentView attaches it to the sheet.
        val titledBottomSheetLayout = TitledBottomSheetBinding.inflate(LayoutInflater.from(context), null, false)
        this.setContentView(titledBottomSheetLayout.root)
        titledBottomSheetLayout.title.text = link
        val actionList = listOf(
            CopySendSheetItem(context.getDrawable(R.drawable.duplicate), context.getString(R.string.collaborators_link_copy)) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The first argument is the clip's label and the link is its content.
                val clip = ClipData.newPlainText("text/plain", link)
                clipboard.setPrimaryClip(clip)
                dismiss()
                // Removes the top entry of the supplied manager's back stack once the link is
                // copied.
                fragmentManager.popBackStack()
                snackbarMaker.showSnackbar(
                    context.getString(R.string.collaborators_link_copied), 0
                )
            },
            CopySendSheetItem(context.getDrawable(R.drawable.share), context.getString(R.string.collaborators_link_share_to_apps)) {
                // The sheet is dismissed before the send intent is launched.
                dismiss()
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, link)
                    // The plain-text type lets any app that accepts shared text receive the link.
                    type = "text/plain"
                }
                context.startActivity(sendIntent)
            }
        )

        val adapter = object : ArrayAdapter<CopySendSheetItem>(
            context, R.layout.document_list_bottom_sheet_item, actionList
        ) {
            // Each call inflates a new row and ignores convertView, so rows are never recycled.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val layout = DocumentListBottomSheetItemBinding.inflate(LayoutInflater.from(context), null, false)
                val action = getItem(position)
                // A null item leaves the row blank and without a click handler.
                action?.let { item ->
                    layout.actionIcon.setImageDrawable(item.drawable)
                    layout.actionName.text = item.title
                    layout.root.setOnClickListener {
                        item.action.invoke()
                    }
                }
                return layout.root
            }
        }
        // Removes the divider lines between rows.
        titledBottomSheetLayout.bottomSheetList.setDivider(null)
        titledBottomSheetLayout.bottomSheetList.setAdapter(adapter)
    }
}
