/*
 * Lets a CoordinatorLayout child slide vertically as a bottom sheet that can only be grabbed
 * through a configured drag view. onMeasureChild derives the geometry (parentHeight, minTop,
 * maxTop, autoHeight) and sizes the child to fill the space below its target top. onLayoutChild
 * then offsets the child to that top, creates the ViewDragHelper once and applies any state
 * requested before that point. Touches flow through the helper; on release, velocity and position
 * pick a target, SettleRunnable animates to it frame by frame, and setInternalState records the
 * result, notifies listeners and requests a new layout.
 */
package com.selratec.kotlincustomviews.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.selratec.android.kotlinandroidmodel.Dp
import com.selratec.android.uimodel.dimensions.DimensionUtil
import com.selratec.kotlincustomviews.R
import java.lang.ref.WeakReference

class SlidingBottomSheetBehavior<T : View>(
        private val context: Context,
        attributeSet: AttributeSet
) : CoordinatorLayout.Behavior<T>(context, attributeSet) {

    companion object {
        /**
         * Throws ClassCastException if the view is not a CoordinatorLayout child or carries a
         * different behavior.
         */
        fun <T : View> from(view: T): SlidingBottomSheetBehavior<T> {
            return (view.layoutParams as CoordinatorLayout.LayoutParams).behavior as SlidingBottomSheetBehavior<T>
        }
    }

    /**
     * Null means no drag view, so onInterceptTouchEvent never starts a drag.
     */
    private var dragViewId: Int?
    private var minHeight: Int
    private var autoHeightScreenPercentage: Float
    /**
     * A top position in pixels, not a height; recomputed on every measure.
     */
    private var autoHeight: Int = 0
    private var sensitivity: Float
    private var viewDragHelper: ViewDragHelper? = null
    /**
     * minTop is the top when all content shows, maxTop the top when only minHeight shows; both are
     * refreshed in onMeasureChild.
     */
    private var parentHeight: Int = 0
    private var minTop: Int = 0
    private var maxTop: Int = 0
    /**
     * State requested before the helper and root view exist; consumed in onLayoutChild.
     */
    private var storedState: SlidingBottomSheetBasicStates? = null

    private var state: SlidingBottomSheetStates = SheetHidden
    private val panelStateListeners: MutableList<SlidingBottomSheetListener> = mutableListOf()

    private var weakDragView: WeakReference<View?> = WeakReference(null)
    private fun dragView() = weakDragView.get()

    private var weakRootView: WeakReference<View?> = WeakReference(null)
    private fun rootView() = weakRootView.get()

    private val dragHelperCallback = object : ViewDragHelper.Callback() {
        // Only the root child is captured, and never while hidden.
        override fun tryCaptureView(view: View, i: Int) = state != SheetHidden && rootView() == view

        override fun getViewVerticalDragRange(view: View) = parentHeight - minTop

        // The sheet may be dragged up to minTop and down to parentHeight, fully off the bottom.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = MathUtils.clamp(top, minTop, parentHeight)

        // Idle is ignored here; the final resting state is set by settle or SettleRunnable.
        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING || state == ViewDragHelper.STATE_SETTLING) {
                setInternalState(SheetDragging)
            }
        }

        // Negative yvel is upward. The helper's minVelocity of 6000 turns slower releases into 0,
        // so they are handled by position alone.
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            when {
                yvel < 0 -> settleOpen(releasedChild)
                yvel == 0f -> {
                    val top = releasedChild.top
                    // Below the min height: snap to it in the upper half of the remaining space, close in the lower half
                    when {
                        top < minTop -> settleOpen(releasedChild)
                        // With parentHeight 2000 and maxTop 1700 the split is 2000 - 300/2 = 1850:
                        // a release at 1800 snaps to 1700, one at 1900 closes, and tops from
                        // minTop to 1700 stay anchored where they are.
                        top > maxTop && top < (parentHeight - (parentHeight - maxTop) / 2) -> settleToMinHeight(releasedChild)
                        top >= (parentHeight - (parentHeight - maxTop) / 2) -> settleClosed(releasedChild)
                        else -> setInternalState(SheetAnchored(top))
                    }
                }
                yvel > 0 -> {
                    // A downward fling below autoHeight closes the sheet; above it, the sheet
                    // drops to autoHeight. With autoHeight 1300, a top of 1400 closes and 1000
                    // moves to 1300.
                    if (releasedChild.top > autoHeight) {
                        settleClosed(releasedChild)
                    } else {
                        settle(releasedChild, autoHeight, SheetAutoHeight)
                    }
                }
            }
        }

        private fun settleClosed(view: View) = settle(view, parentHeight, SheetHidden)

        private fun settleToMinHeight(view: View) = settle(view, maxTop, SheetAnchored(maxTop))

        private fun settleOpen(view: View) = settle(view, minTop, SheetExpanded)

        // settleCapturedViewAt is valid only during onViewReleased, its only caller path here;
        // false means the view is already at targetTop, so the state is set at once.
        private fun settle(view: View, targetTop: Int, states: SlidingBottomSheetBasicStates) {
            viewDragHelper?.let {
                if (it.settleCapturedViewAt(view.left, targetTop)) {
                    ViewCompat.postOnAnimation(view, SettleRunnable(view, states))
                } else {
                    setInternalState(states)
                }
            }
        }
    }

    init {
        val array = context.theme
                .obtainStyledAttributes(attributeSet, R.styleable.SlidingBottomSheetBehavior, 0, 0)
        try {
            // -1 marks an unset attribute, stored as null.
            dragViewId = array.getResourceId(R.styleable.SlidingBottomSheetBehavior_behavior_dragViewId, -1).takeIf { it != -1 }
            minHeight = array.getDimensionPixelSize(R.styleable.SlidingBottomSheetBehavior_behavior_minHeight, 300)
            autoHeightScreenPercentage = array.getFloat(R.styleable.SlidingBottomSheetBehavior_behavior_screenPercentage,0.35f)
            sensitivity = array.getFloat(R.styleable.SlidingBottomSheetBehavior_behavior_sensitivity, 5000f)
        } catch (e: Exception) {
            dragViewId = null
            minHeight = 300
            autoHeightScreenPercentage = 0.35f
            sensitivity = 5000f
        } finally {
            array.recycle()
        }
    }

    /**
     * Advances the helper's settle animation once per frame, reposting itself until it stops, then
     * records finalState.
     */
    inner class SettleRunnable(private val child: View, private val finalState: SlidingBottomSheetBasicStates) : Runnable {
        override fun run() {
            viewDragHelper?.let {
                if (it.continueSettling(false)) {
                    ViewCompat.postOnAnimation(child, this)
                } else {
                    setInternalState(finalState)
                }
            }
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: T, layoutDirection: Int): Boolean {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.fitsSystemWindows = true
        }
        // Captured before the parent's layout resets the position, so a layout during a drag can
        // restore it.
        val topBeforeLayout = child.top
        parent.onLayoutChild(child, layoutDirection)

        when (state) {
            is SlidingBottomSheetBasicStates -> ViewCompat.offsetTopAndBottom(child, getTopFromState(state as SlidingBottomSheetBasicStates))
            is SheetDragging -> ViewCompat.offsetTopAndBottom(child, topBeforeLayout - child.top)
        }

        if (viewDragHelper == null) {
            // The helper needs the parent, so it is created on first layout; sensitivity is read
            // only here, so later changes to it do not reach an existing helper.
            viewDragHelper = ViewDragHelper.create(parent, sensitivity, dragHelperCallback).apply { minVelocity = 6_000f }
        }

        // Helper and root now exist, so setState animates instead of storing again.
        storedState?.let {
            setState(it)
            storedState = null
        }

        return true
    }

    override fun onMeasureChild(parent: CoordinatorLayout, child: T, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        // Both references are refreshed on every measure pass.
        weakDragView = WeakReference(dragViewId?.let { child.findViewById<View>(it)})
        weakRootView = WeakReference(child)
        parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec)
        child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec)
        var contentHeight = child.measuredHeight

        // Example: parentHeight 2000, content 1500, minHeight 300 gives minTop 500, maxTop 1700
        // and autoHeight clamp(1300, 500, 1700) = 1300. With content 200, minTop and maxTop are
        // both 1800.
        minTop = Math.max(parentHeight - contentHeight, 0)
        maxTop = Math.max(parentHeight - Math.min(minHeight, contentHeight), minTop)

        autoHeight = MathUtils.clamp((parentHeight * (1 - autoHeightScreenPercentage)).toInt(), minTop, maxTop)

        // A pending stored state is applied in onLayoutChild, so it is not sized for here
        val stateToApply = storedState?.let { SheetDragging } ?: state

        // Resting states re-measure the child to exactly the space below their top, so it fills to
        // the bottom; dragging keeps the first measurement.
        if (stateToApply is SlidingBottomSheetBasicStates) {
            val offset = getTopFromState(stateToApply)
            child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(parentHeight - offset, View.MeasureSpec.EXACTLY))
        }

        return true
    }

    /**
     * Exhaustive over the sealed basic states; anchored offsets are clamped to minTop..maxTop.
     */
    private fun getTopFromState(state: SlidingBottomSheetBasicStates) = when(state) {
        is SheetHidden -> parentHeight
        is SheetAutoHeight -> autoHeight
        is SheetAnchored -> MathUtils.clamp(state.at, minTop, maxTop)
        is SheetExpanded -> minTop
    }
    /**
     * A drag starts only when the touch lands inside the drag view and the child is visible.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
        val dragView = dragView()
        val viewDragHelper = viewDragHelper
        return dragView != null && viewDragHelper != null &&
                child.isShown && parent.isPointInChildBounds(dragView, event.x.toInt(), event.y.toInt()) &&
                viewDragHelper.shouldInterceptTouchEvent(event)
    }

    /**
     * The event is consumed only while the helper's active pointer is down.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
        viewDragHelper?.let {
            if (!child.isShown) return false
            it.processTouchEvent(event)
            if (it.isPointerDown(it.activePointerId)) return true
        }
        return false
    }

    private fun setInternalState(state: SlidingBottomSheetStates) {
        // Duplicate states are ignored; SheetAnchored compares by its offset, so re-anchoring at
        // the same top notifies no one.
        if (state != this.state) {
            this.state = state
            this.panelStateListeners.forEach { it.onPanelStateChange(this.state) }
            // Skipped during layout, since setState can be reached from onLayoutChild.
            rootView()?.takeIf { !it.isInLayout }?.requestLayout()
        }
    }

    /**
     * Before the first layout the request is stored unmapped, and a later call overwrites it.
     */
    fun setState(slidingBottomSheetState: SlidingBottomSheetBasicStates) {
        val helper = viewDragHelper
        val view = rootView()
        if (helper != null && view != null) {
            // Anchors beyond maxTop become hidden and those at or above minTop become expanded;
            // with minTop 500 and maxTop 1700, at = 1800 hides and at = 400 expands.
            val stateFromAnchor = if (slidingBottomSheetState is SheetAnchored) {
                when {
                    slidingBottomSheetState.at > maxTop -> SheetHidden
                    slidingBottomSheetState.at <= minTop -> SheetExpanded
                    else -> slidingBottomSheetState
                }
            } else slidingBottomSheetState

            if (stateFromAnchor != state) {
                // smoothSlideViewTo returns false when the view already sits at the target, so the
                // state is set immediately.
                if (helper.smoothSlideViewTo(view, view.left, getTopFromState(stateFromAnchor))) {
                    ViewCompat.postOnAnimation(view, SettleRunnable(view, stateFromAnchor))
                } else {
                    setInternalState(stateFromAnchor)
                }
            }
        } else {
            storedState = slidingBottomSheetState
        }
    }

    fun addPanelStateListener(listener: SlidingBottomSheetListener) {
        this.panelStateListeners.add(listener)
    }

    /**
     * Setters take effect at the next measure pass; they do not move the sheet themselves.
     */
    fun setDragSensitivity(sensitivity: Float) {
        this.sensitivity = sensitivity
    }

    fun setMinHeight(height: Dp) {
        // Converted from dp to pixels with this behavior's context.
        this.minHeight = DimensionUtil.toPx(height.dp, context).toInt()
    }

    fun setAutoHeightScreenPercentage(autoHeightScreenPercentage: Float) {
        this.autoHeightScreenPercentage = autoHeightScreenPercentage
    }

    fun setDragViewId(dragViewId: Int) {
        this.dragViewId = dragViewId
    }
}
