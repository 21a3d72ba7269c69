package com.selratec.kotlincustomviews

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.selratec.android.kotlinandroidmodel.ContextUtil
import com.selratec.android.kotlinandroidmodel.Transitions
import com.selratec.baselogging.Logger

abstract class KotlinLucidFragment : Fragment() {

    protected val logTag: String by lazy { javaClass.simpleName }
    /** Logger supplied by subclasses. */
    protected abstract val logger: Logger

    /**
     * For nested fragments, this method conditionally applies a No Anim transition and delegates
     * back to the super class for other transition types.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Only nested fragments get the override; top-level fragments use the default animation.
        return parentFragment?.let {
            // A nested fragment leaving during an enter or pop transition uses the no-op animation
            // instead of running its own exit animation.
            val animToUse = if (!enter && (nextAnim == Transitions.popBackStackEnter || nextAnim == Transitions.enter)) {
                AnimationUtils.loadAnimation(this@KotlinLucidFragment.context, R.anim.no_anim)
            } else {
                super.onCreateAnimation(transit, enter, nextAnim)
            }
            animToUse
        } ?: run {
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    protected fun exit() {
        parentFragmentManager.popBackStack()
    }

    /** Opens web url in phones browser */
    fun openLinkInBrowser(uri: Uri) {
        // Does nothing when the fragment is detached from its activity.
        activity?.let { ContextUtil.openUriIntent(it, uri, logger, logTag) }
    }

    /** Opens the share sheet to allow users to choose from a menu where to send the URI */
    fun openUriInShareSheet(uri: Uri, mimeType: String, logger: Logger) {
        logger.debug("URI: $uri", null, logTag)
        logger.debug("Mime type: $mimeType", null, logTag)

        val sendIntent = Intent().setAction(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setType(mimeType)

        // Logs instead of crashing when no activity can handle the chooser.
        try {
            startActivity(Intent.createChooser(sendIntent, null))
        } catch (e: ActivityNotFoundException) {
            logger.error("chooser activity not found", null, logTag)
        }
    }
}
