package com.selratec.signin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selratec.android.chart.ChartApplication
import com.selratec.android.chart.LoggedOutActivity
import com.selratec.android.chart.signin.SignInActivity
import com.selratec.environment.LucidEnvironment
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.activities.EmbeddedDocumentListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.SsoRule
import stubs.server.StandInServer

/** Each sign-in job from the logged-out screen against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val app = RuntimeEnvironment.getApplication() as ChartApplication
    private val baseModule get() = app.kotlinBaseModule() as BaseModule
    private lateinit var server: StandInServer
    private lateinit var base: String

    @Before
    fun startServer() = startServer(emptyMap())

    private fun startServer(rules: Map<String, SsoRule>) {
        server = StandInServer(ssoRules = rules)
        base = server.start()
        baseModule.environmentManager.updateEnvironment(LucidEnvironment(base))
    }

    @After
    fun stopServer() = server.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Taps "Log in" (or "Sign up") on the logged-out screen and starts the sign-in screen it asks for. */
    private fun openSignIn(signUp: Boolean = false): ActivityController<SignInActivity> {
        val loggedOut = Robolectric.buildActivity(LoggedOutActivity::class.java).setup().get()
        loggedOut.findViewById<Button>(if (signUp) R.id.signUpButton else R.id.loginButton)!!.performClick()
        val intent = shadowOf(loggedOut).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SignInActivity::class.java, intent).setup()
    }

    private inline fun <reified F : Fragment> SignInActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id)!!.setText(text)
    private fun Fragment.tap(id: Int) = requireView().findViewById<TextView>(id)!!.performClick()

    private fun enterEmail(activity: SignInActivity, email: String) {
        activity.fragment<LogInFragment>().apply { type(R.id.emailField, email); tap(R.id.nextButton) }
    }

    private fun logInWithPassword(activity: SignInActivity, email: String, password: String) {
        enterEmail(activity, email)
        waitFor("the password screen") { activity.supportFragmentManager.fragments.any { it is PasswordLogInFragment } }
        activity.fragment<PasswordLogInFragment>().apply { type(R.id.passwordField, password); tap(R.id.loginButton) }
    }

    private fun Activity.awaitStarted(what: Class<*>): Intent {
        var started: Intent? = null
        waitFor("${what.simpleName} to start") {
            started = shadowOf(this).nextStartedActivity
            started != null
        }
        assertEquals(what.name, started!!.component?.className)
        return started!!
    }

    private fun awaitSnackbar(activity: SignInActivity, message: Int) = waitFor("the snackbar") {
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.text?.toString() == activity.getString(message)
    }

    @Test
    fun passwordLoginStoresTheTokenMarksTheUserAndOpensTheDocumentList() {
        server.addUser("ann@x.test", "secret")
        val activity = openSignIn().get()

        logInWithPassword(activity, "ann@x.test", "secret")

        activity.awaitStarted(EmbeddedDocumentListActivity::class.java)
        val token = baseModule.lucidPreferences.token!!
        assertTrue(server.isTokenValid(token.rawToken()))
        waitFor("the LoggedInAndroid metadata") {
            server.metadataOf("ann@x.test").any { it["name"] == "LoggedInAndroid" && it["value"] == "true" }
        }
    }
}
