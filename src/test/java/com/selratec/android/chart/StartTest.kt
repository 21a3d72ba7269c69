/*
 * Robolectric tests of the app's start. They check which screen MainActivity opens with and
 * without a stored token. They also check how the logged-out screen handles a hand-typed
 * environment in development mode. Each test changes the application's BaseModule preferences
 * before it builds the activity it checks.
 */
package com.selratec.android.chart

import android.os.Looper
import android.widget.Toast
import com.selratec.android.chart.signin.SignInActivity
import com.selratec.android.network.model.LucidToken
import com.selratec.kotlincustomviews.databinding.ActivityLoggedOutBinding
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import com.selratec.productspecificapp.activities.EmbeddedDocumentListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * This is a getter, so each use reads the module from the current test's application.
     */
    private val baseModule get() =
        (RuntimeEnvironment.getApplication() as KotlinLoggedInModuleApplication).kotlinBaseModule() as BaseModule

    /**
     * setup() takes MainActivity through create, start and resume. Idling the main looper runs any
     * work it posted. The result is the class name of the activity it asked to start, or null if
     * none.
     */
    private fun launchedScreen(): String? {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(main).nextStartedActivity?.component?.className
    }

    @Test
    fun withoutATokenTheLoggedOutScreenOpens() {
        // The token is cleared before MainActivity is built, since the start screen depends on it.
        baseModule.lucidPreferences.token = null
        assertEquals(LoggedOutActivity::class.java.name, launchedScreen())
    }

    @Test
    fun withAStoredTokenTheDocumentListOpens() {
        // Any stored token, built with the preferences' shortAuthStore, should send MainActivity
        // to the document list.
        baseModule.lucidPreferences.token =
            LucidToken.apply("token", "https://prod.example/users/7", baseModule.lucidPreferences.shortAuthStore)
        assertEquals(EmbeddedDocumentListActivity::class.java.name, launchedScreen())
    }

    @Test
    fun developmentModeEnvironmentEntrySetsTheEnvironmentOrToastsWhenItDoesNotParse() {
        // Development mode is on before the activity is built, so the screen is set up in that
        // mode.
        baseModule.lucidPreferences.turnOnDevelopmentMode()
        val activity = Robolectric.buildActivity(LoggedOutActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The view binding is built from the root of the layout, the content view's first child.
        val views = ActivityLoggedOutBinding.bind(content!!.getChildAt(0))

        // Text that is not a URL shows the parse error toast and starts nothing.
        views.environmentManualEntry.setText("not a url")
        views.loginButton.performClick()
        assertEquals("Failed to parse environment", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // A parseable URL becomes the environment, and the sign-in screen opens.
        views.environmentManualEntry.setText("http://127.0.0.1:8123")
        views.loginButton.performClick()
        assertEquals("http://127.0.0.1:8123", baseModule.environmentManager.environment.toString())
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
