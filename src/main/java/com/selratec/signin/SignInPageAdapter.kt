/*
 * Supplies the two pages of the sign-in pager. Position 0 is sign-up and every other position is
 * log-in, and the titles follow the same split. Each getItem call builds a new fragment. Only the
 * visible page is resumed.
 */
package com.selratec.signin

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.selratec.baselogging.Logger

class SignInPageAdapter(
        private val activity: AppCompatActivity,
        private val signInViewModelProvider: SignInViewModelProvider,
        private val logger: Logger
) : FragmentStatePagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment =
        if (position == 0) {
            SignUpFragment(signInViewModelProvider, logger)
        } else {
            LogInFragment(signInViewModelProvider, logger)
        }

    override fun getCount(): Int {
        // This must stay in step with the position checks, because a third page would show another
        // log-in screen.
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? =
            if (position == 0) {
                activity.getString(R.string.generic_sign_up)
            } else {
                activity.getString(R.string.signin_title)
            }
}
