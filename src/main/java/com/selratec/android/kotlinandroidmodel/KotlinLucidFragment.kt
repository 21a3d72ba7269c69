package com.selratec.android.kotlinandroidmodel

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment

open class KotlinLucidFragment : Fragment() {

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (parentFragment != null) {
            // Child fragments play no exit animation when the next animation is an enter or pop-enter transition
            (if (!enter && (nextAnim == Transitions.popBackStackEnter || nextAnim == Transitions.enter)) {
                // Replaces the exit animation with no_anim only for a child fragment leaving while
                // another fragment enters.
                AnimationUtils.loadAnimation(context, R.anim.no_anim)
            } else {
                super.onCreateAnimation(transit, enter, nextAnim)
            })?.let { return it }
        }
        // Also reached when the parent's branch produced null, so child fragments fall back to the
        // default.
        return super.onCreateAnimation(transit, enter, nextAnim) // Use default animations
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
