/*
 * Hosts the sign-up and log-in tabs and turns one-shot events from SignInViewModel into
 * navigation: Custom Tabs OAuth, Google sign-in, dialogs, snackbars, fragments and other
 * activities. Each observer sets its LiveData back to null before acting, so a value is acted on
 * once and not replayed when the activity is recreated and observes again. OAuth redirect URIs
 * reach the model from the launch intent on first creation or from onNewIntent, and Google sign-in
 * results reach it from onActivityResult. Fragments pushed onto the back stack cover the tabs, and
 * portrait orientation is requested again once that stack empties.
 */
package com.selratec.android.chart.signin

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.material.tabs.TabLayout
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.extensions.warn
import com.selratec.android.chart.LoggedOutActivity
import com.selratec.android.kotlinandroidmodel.ContextUtil
import com.selratec.android.sharedmodel.lucidresult.CacheError
import com.selratec.android.sharedmodel.lucidresult.NetworkError
import com.selratec.baselogging.Logger
import com.selratec.googlesso.GoogleSsoActivityResult
import com.selratec.googlesso.GoogleSsoFailureStatus
import com.selratec.googlesso.GoogleSsoIdToken
import com.selratec.kotlincustomviews.databinding.SigninActivityBinding
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import com.selratec.productspecificapp.R
import com.selratec.productspecificapp.activities.EmbeddedDocumentListActivity
import com.selratec.signin.ConfirmAddLoginMethodFragment
import com.selratec.signin.CustomTabsSignIn
import com.selratec.signin.PasswordLogInFragment
import com.selratec.signin.PasswordSignUpFragment
import com.selratec.signin.SignInPageAdapter
import com.selratec.signin.SignInViewModel
import com.selratec.signin.UrlOAuthError
import com.selratec.signin.UrlOAuthSuccess
import kotlinx.coroutines.launch

/**
 * Activity hosting the login and sign-up flows.
 */
class SignInActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code that onActivityResult matches to pick out the Google sign-in result;
         * results with any other code are ignored there.
         */
        private const val RC_GOOGLE_SIGN_IN = 6006
    }

    private lateinit var logger : Logger

    /**
     * Nullable so it can be cleared in onDestroy; showSnackbarAndCloseKeyboard checks it and skips
     * the snackbar when it is null.
     */
    private var savedViews: SigninActivityBinding? = null

    /**
     * Activity-scoped view model built by the application's provider; it outlives configuration
     * changes, so an event value still pending survives a rotation.
     */
    private val signInModel by viewModels<SignInViewModel> {
        (application as KotlinLoggedInModuleApplication).kotlinBaseModule().signInViewModelProvider
    }

    private val logTag = "SignInActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment factory is set before super.onCreate because that call restores saved
        // fragments, and they must be built by the injected factory rather than the default one.
        val injector = (application as KotlinLoggedInModuleApplication).kotlinBaseModule()
        supportFragmentManager.fragmentFactory = injector.signInFragmentFactory
        super.onCreate(savedInstanceState)
        logger = injector.logger

        // A missing extra counts as false, so the activity opens on the log-in tab unless the
        // caller asks for sign-up.
        val openAsSignUp = this.intent.getBooleanExtra("openAsSignUp", false)

        // An OAuth redirect that starts a fresh activity carries its result in the intent data. It
        // is passed to the model here on first creation only; a redirect to a running instance
        // arrives through onNewIntent instead.
        if (savedInstanceState == null) {
            intent.data?.let { uri ->
                handleCustomTabsOAuthResult(uri)
            }
        }
        
        val views = SigninActivityBinding.inflate(layoutInflater)
        savedViews = views
        setContentView(views.root)

        views.toolbar.apply {
            setNavigationIcon(R.drawable.close)
            setSupportActionBar(this)

            setNavigationOnClickListener {
                finish()
            }
        }

        val pager = views.tabPager
        pager.adapter = SignInPageAdapter(this, injector.signInViewModelProvider, injector.logger)

        val tabLayout = views.tabLayout.also {
            it.setupWithViewPager(pager)
        }

        // Extends the TabLayout listener so the tab indicator stays in sync, while also retitling
        // the toolbar: position 0 gives the sign-up title, any other position the log-in title.
        pager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            override fun onPageSelected(position: Int) {
                views.toolbar.setTitle(if (position == 0) R.string.generic_sign_up else R.string.signin_title)
            }
        })

        // Tab 0 is sign up, tab 1 is log in
        tabLayout.getTabAt(if (openAsSignUp) 0 else 1)?.select()

        // Sets the starting title directly, because onPageSelected may not fire when the tab
        // selected above is already the current page.
        if (!openAsSignUp) {
            setTitle(R.string.signin_title)
        } else {
            setTitle(R.string.generic_sign_up)
        }

        val progressDialogHolder = injector.customProgressDialogHolderFactory.create(this, this)
        // True shows the progress dialog and false hides it.
        signInModel.loading.observe(this, Observer { loading ->
            when(loading) {
                true -> progressDialogHolder.showProgressDialog(false)
                false -> progressDialogHolder.hideProgressDialog()
            }
        })

        // Network and cache errors show the connectivity message. Any other error shows the log-in
        // error only when signUp is false; a sign-up error shows nothing here.
        signInModel.triggerUrlOAuth.observe(this, Observer { openUrl ->
            openUrl?.let {
                signInModel.triggerUrlOAuth.value = null
                when (openUrl) {
                    is UrlOAuthSuccess -> openCustomTabsForOAuthFlow(openUrl.url)
                    is UrlOAuthError -> when (openUrl.e) {
                        is NetworkError,
                        is CacheError -> showSnackbarAndCloseKeyboard(R.string.generic_connectivity_error)
                        else -> when (openUrl.signUp) {
                            true -> Unit
                            false -> showSnackbarAndCloseKeyboard(R.string.signin_login_error)
                        }
                    }
                }
            }
        })

        // Launches the sign-in intent the model supplies; its result comes back through
        // onActivityResult under RC_GOOGLE_SIGN_IN.
        signInModel.signInWithGoogle.observe(this, Observer {
            it?.let {
                signInModel.signInWithGoogle.value = null
                startActivityForResult(it, RC_GOOGLE_SIGN_IN)
            }
        })

        signInModel.forgotPassword.observe(this, Observer {
            it?.let {
                signInModel.forgotPassword.value = null
                openForgotPasswordInBrowser()
            }
        })

        signInModel.showSnackbar.observe(this, Observer { messageId ->
            messageId?.let {
                signInModel.showSnackbar.value = null
                showSnackbarAndCloseKeyboard(messageId)
            }
        })

        signInModel.openDocslist.observe(this, Observer { openDocslist ->
            openDocslist?.let {
                signInModel.openDocslist.value = null
                val intent = Intent(applicationContext, EmbeddedDocumentListActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the task before the document list starts, so
                // back cannot return to sign-in; finish() also ends this instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        })

        signInModel.openResetPasswordDialog.observe(this, Observer { showResetPasswordDialog ->
            showResetPasswordDialog?.let {
                signInModel.openResetPasswordDialog.value = null
                openResetPasswordDialog()
            }
        })

        signInModel.showErrorAlert.observe(this, Observer { messageData ->
            messageData?.let {
                signInModel.showErrorAlert.value = null
                this.showErrorAlert(messageData.title, messageData.message)
            }
        })

        signInModel.passwordLoginFragment.observe(this, Observer { openPasswordLoginFragment ->
            openPasswordLoginFragment?.let {
                signInModel.passwordLoginFragment.value = null
                openPasswordLoginFragment()
            }
        })

        signInModel.passwordSignUpFragment.observe(this, Observer { openPasswordSignUpFragment ->
            openPasswordSignUpFragment?.let {
                signInModel.passwordSignUpFragment.value = null
                openPasswordSignUpFragment()
            }
        })

        signInModel.openLoggedOutActivity.observe(this, Observer { openLoggedOutActivity ->
            openLoggedOutActivity?.let {
                signInModel.openLoggedOutActivity.value = null

                // CLEAR_TOP removes any activities above an existing LoggedOutActivity in the
                // task; this activity is not finished explicitly here.
                val intent = Intent(this, LoggedOutActivity::class.java).apply {
                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(intent)
            }
        })

        signInModel.openGoogleSsoEmailConfirmationFragment.observe(this, Observer { queryParamsUri ->
            queryParamsUri?.let {
                signInModel.openGoogleSsoEmailConfirmationFragment.value = null
                // This fragment goes into myCoordinatorLayout, while the password fragments
                // replace the signInActivity container.
                openConfirmOauthLinkFragment(queryParamsUri)
            }
        })

        // Restores portrait orientation once all fragments have been popped off the back stack
        supportFragmentManager.addOnBackStackChangedListener {
            // Runs on every push and pop; only the pop that empties the stack, showing the tabs
            // again, resets orientation.
            val backStackEntryCount = supportFragmentManager.backStackEntryCount

            if (backStackEntryCount == 0) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    private fun openForgotPasswordInBrowser() {
        // The same URL is opened from the forgotPassword event and from the reset-password
        // dialog's positive button.
        ContextUtil.openUrlIntent(this, signInModel.getForgotPasswordUrl(), logger, logTag)
    }

    private fun showSnackbarAndCloseKeyboard(messageId: Int) {
        // The keyboard is closed even when the binding is already gone. The snackbar is shown only
        // while the binding exists, with a 7000 ms duration.
        ContextUtil.closeKeyboard(this)
        savedViews?.let { views ->
            signInModel.snackbarUtil.make(views.root, messageId, 7000, this).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from a Custom Tab or browser reports the window info
        // and a page view again.
        signInModel.setDeviceWindowInfo(ContextUtil.getDeviceWindowInfo(this))
        signInModel.trackLoginPageView()
    }

    private fun replaceSignInActivityViewWithFragment(fragment: Class<out Fragment>) {
        // Each call pushes a back-stack entry, so back pops the fragment and shows the tabs again,
        // and the listener in onCreate sees the count drop.
        with(supportFragmentManager.beginTransaction()) {
            setReorderingAllowed(true)
            replace(R.id.signInActivity, fragment, null)
            addToBackStack(null)
            commit()
        }
    }

    private fun openPasswordLoginFragment() {
        replaceSignInActivityViewWithFragment(PasswordLogInFragment::class.java)
    }

    private fun openPasswordSignUpFragment() {
        replaceSignInActivityViewWithFragment(PasswordSignUpFragment::class.java)
    }

    private fun openConfirmOauthLinkFragment(queryParamsUri: Uri) {
        with(supportFragmentManager.beginTransaction()) {
            setReorderingAllowed(true)
            replace(
                R.id.myCoordinatorLayout,
                ConfirmAddLoginMethodFragment::class.java,
                ConfirmAddLoginMethodFragment.getArgumentsBundle(queryParamsUri)
            )
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Launches a Custom Tab (or the browser) with the URL passed
     */
    private fun openCustomTabsForOAuthFlow(url: String) {
        // A Failure is logged and explained with a snackbar; any other result means a Custom Tab
        // or browser opened, and nothing more is done.
        when(val browserLaunchResult = CustomTabsSignIn.startCustomTabFlow(this, url)) {
            is Failure -> {
                logger.warn("Custom tabs/browser did not open", browserLaunchResult.err, logTag)
                showSnackbarAndCloseKeyboard(R.string.signin_custom_tabs_missing)
            }
            else -> Unit
        }
    }

    /**
     * Handles an OAuth result delivered via a new intent; shows a login error once resumed if it carries no data
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        // A redirect with data is handed to the model just as on first creation.
        if (uri != null) {
            handleCustomTabsOAuthResult(uri)
        } else {
            logger.warn("Null data in onNewIntent ", null, logTag)
            // withResumed holds the snackbar until the activity is resumed, since onNewIntent can
            // arrive before onResume; the coroutine is cancelled if the lifecycle is destroyed
            // first.
            lifecycleScope.launch {
                lifecycle.withResumed {
                    showSnackbarAndCloseKeyboard(R.string.signin_login_error)
                }
            }
        }
    }

    private fun handleCustomTabsOAuthResult(uri: Uri) {
        signInModel.handleOAuthResult(uri)
    }

    /**
     * Handles the result from the Google sign-in flow
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Google sign-in result
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            // getResult throws ApiException on failure, which is mapped to a failure status; on
            // success the account's idToken, which can be null, is wrapped. Any other exception is
            // not caught here.
            val googleSsoResultModel : GoogleSsoActivityResult =
                try {
                    val account = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException::class.java)
                    GoogleSsoIdToken(account.idToken)
                } catch (e: ApiException) {
                    GoogleSsoFailureStatus(e.status)
                }
            signInModel.handleGoogleSsoResult(googleSsoResultModel)
        }
    }

    private fun openResetPasswordDialog() {
        // Building or showing the dialog can throw, for example when the activity is finishing;
        // the failure is logged with the lifecycle state instead of crashing.
        try {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.signin_force_password_reset_title))
                .setMessage(getString(R.string.signin_force_password_reset_body))
                .setCancelable(true)
                .setNeutralButton(
                    getString(R.string.generic_ok),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                        }
                    })
                .setPositiveButton(
                    getString(R.string.signin_reset_password),
                    object : DialogInterface.OnClickListener {
                        // Dismisses first, then opens the same forgot-password URL as the
                        // forgotPassword event.
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            openForgotPasswordInBrowser()
                        }
                    }).create().show()
        } catch (e: Exception) {
            logger.error(
                "Failed to open reset password dialog. Ctx is " + this.lifecycle.currentState,
                e, logTag
            )
        }
    }

    /**
     * title and message are string resource IDs, passed straight to the builder.
     */
    private fun showErrorAlert(title: Int, message: Int) {
        try {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    getString(R.string.generic_ok),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                        }
                    }).create().show()
        } catch (e: Exception) {
            logger.error(
                    "Failed to show error alert. Ctx is: " +  this.lifecycle.currentState,
                    e, logTag
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the binding after destruction, so later snackbar requests do nothing instead of
        // touching the destroyed views.
        savedViews = null
    }
}
