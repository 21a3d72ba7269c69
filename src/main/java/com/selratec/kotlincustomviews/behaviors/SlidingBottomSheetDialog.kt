/*
 * Dialog that shows its content as a sliding bottom sheet: setContentView wraps the view in an
 * inflated container, configures that container's behavior to open at auto height, and cancels the
 * dialog once the sheet reaches the hidden state. Tapping outside hides the sheet with an
 * animation, which then triggers the cancel.
 */
package com.selratec.kotlincustomviews.behaviors

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.selratec.android.kotlinandroidmodel.Dp
import com.selratec.kotlincustomviews.R
import com.selratec.kotlincustomviews.databinding.SlidingBottomSheetDialogBinding

class SlidingBottomSheetDialog(private val ctx: Context,
                               private val dragViewId: Int,
                               private val minHeight: Dp,
                               private val autoHeightScreenPercentage: Float,
                               private val dragSensitivity: Float
) : AppCompatDialog(ctx, R.style.Theme_Design_Light_BottomSheetDialog) {

    init {
        // The title feature must be dropped before any content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A full-screen window makes the sheet's parent span the screen, which its geometry is
        // computed from.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    
    override fun setContentView(view: View) {
        val binding = SlidingBottomSheetDialogBinding.inflate(LayoutInflater.from(ctx), null, false)

        binding.slidingBottomSheetContainer.addView(view)

        val behavior = SlidingBottomSheetBehavior.from(binding.slidingBottomSheetContainer).apply {
            // No layout has run yet, so this state is stored and applied after the first layout,
            // by which time the setters below have been read during measure.
            setState(SheetAutoHeight)
            setDragViewId(dragViewId)
            setMinHeight(minHeight)
            setDragSensitivity(dragSensitivity)
            setAutoHeightScreenPercentage(autoHeightScreenPercentage)
            addPanelStateListener(object : SlidingBottomSheetListener {
                override fun onPanelStateChange(newState: SlidingBottomSheetStates) {
                    // Any route to hidden, whether drag, fling or the outside tap, cancels the
                    // dialog.
                    if (newState == SheetHidden) {
                        cancel()
                    }
                }
            })
        }

        // The outside tap slides the sheet away instead of dismissing at once; the listener
        // cancels once it is hidden.
        binding.outside.setOnClickListener { behavior.setState(SheetHidden) }

        super.setContentView(binding.root)
    }
}
