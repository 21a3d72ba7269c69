package com.selratec.kotlincustomviews

import android.app.Activity
import android.content.DialogInterface
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.selratec.android.kotlinandroidmodel.LifecycleObserverWithMethods
import com.selratec.baselogging.Logger
import com.selratec.kotlincustomviews.dialogs.CustomProgressDialog

/**
 * Holds a single progress dialog for an activity and dismisses it when the given lifecycle owner
 * is destroyed.
 */
class CustomProgressDialogHolder(
    private val logger: Logger,
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    private var cancelListener: DialogInterface.OnCancelListener? = null
) : LifecycleObserverWithMethods {

    // lifecycle owner is used solely for removing dialog when destroyed
    private var progressDialogLifecycleOwner: LifecycleOwner? = lifecycleOwner
    private val logTag: String by lazy { javaClass.simpleName }
    /**
     * The activity used in the dialog.
     */
    private var dialogActivity: Activity? = activity
    // only one dialog object per holder
    private var customProgressDialog: CustomProgressDialog? = null

    init {
        // Registering here means the caller never has to wire up the observer; onDestroy removes
        // it again.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super.onStop()
    }

    /** call to show the progress dialog. */
    fun showProgressDialog(showCancelButton: Boolean) {
        // show() throws BadTokenException when the activity's window is gone, such as while it is
        // finishing; that is logged instead of crashing.
        try {
            // An existing dialog is reshown as is, so showCancelButton only takes effect when the
            // dialog is first created.
            customProgressDialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            } ?: run {
                // After onDestroy the activity is null, so no new dialog is created.
                dialogActivity?.let {
                    CustomProgressDialog(it, cancelable = showCancelButton).apply {
                        setOnCancelListener(cancelListener)
                        show()
                        // Stored only after show() returns, so a dialog whose show() threw is
                        // never kept.
                        customProgressDialog = this
                    }
                }
            }
        } catch (e: WindowManager.BadTokenException) {
            logger.error("Finishing is: ${dialogActivity?.isFinishing}", e, logTag)
        }
    }

    /** call to dismiss the progress dialog. */
    fun hideProgressDialog() {
        customProgressDialog?.let {
            it.dismiss()
            // Clearing the reference lets the next show call build a fresh dialog.
            customProgressDialog = null
        }
    }

    /**
     * Dismisses the dialog and drops the activity, owner and listener so the holder keeps none of
     * them alive.
     */
    override fun onDestroy() {
        hideProgressDialog()
        progressDialogLifecycleOwner?.lifecycle?.removeObserver(this)
        progressDialogLifecycleOwner = null
        dialogActivity = null
        cancelListener = null
    }

    fun isProgressDialogShowing() = customProgressDialog?.isShowing ?: false
}
