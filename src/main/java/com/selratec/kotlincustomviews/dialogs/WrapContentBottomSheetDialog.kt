package com.selratec.kotlincustomviews.dialogs

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Provide a BottomSheetDialog that wraps its content.
 */
open class WrapContentBottomSheetDialog(ctx: Context, theme: Int) : BottomSheetDialog(ctx, theme) {

    /**
     * Set up the BottomSheetDialog to wrap its content and lay it out within the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window's layout size is applied only after super.onCreate, so it is not replaced by
        // the layout that the base dialog sets up; width wraps the content and height fills the
        // parent.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
    }

}
