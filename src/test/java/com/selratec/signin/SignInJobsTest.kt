/*
 * Runs each sign-in path from LoggedOutActivity through SignInActivity's fragments against one or
 * more StandInServer instances. Each test calls startServer before touching server or base, which
 * sets those lateinit fields and repoints the app's environment at the new server. Every started
 * server is recorded in servers so stopServers shuts all of them down, including a second server
 * used as a redirect target. Helpers find fragments by type once their views exist, type and tap
 * by view id, and poll the main looper with waitFor until a started intent, snackbar, alert or
 * server-side state appears.
 */
package com.selratec.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.selratec.android.chart.ChartApplication
import com.selratec.android.chart.LoggedOutActivity
import com.selratec.android.chart.MainActivity
import com.selratec.android.chart.signin.AuthenticatedLauncherActivity
import com.selratec.android.chart.signin.SignInActivity
import com.selratec.android.kotlinandroidmodel.Preferences
import com.selratec.environment.LucidEnvironment
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.activities.EmbeddedDocumentListActivity
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.SsoRule
import stubs.server.StandInServer

/** Each sign-in job from the logged-out screen against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val app = RuntimeEnvironment.getApplication() as ChartApplication
    /**
     * A getter, so each use calls kotlinBaseModule() again rather than keeping one instance.
     */
    private val baseModule get() = app.kotlinBaseModule() as BaseModule
    private val servers = mutableListOf<StandInServer>()
    private lateinit var server: StandInServer
    private lateinit var base: String

    /** Starts the stand-in with its domain rules and points the app's environment at it. */
    private fun startServer(rules: String = "") {
        // Rules are text parsed by SsoRule, for example "corp.test=saml" or "far.test=redirect:"
        // plus another server's base; the empty default gives no domain rules.
        server = StandInServer(ssoRules = SsoRule.parse(rules)).also { servers += it }
        base = server.start()
        baseModule.environmentManager.updateEnvironment(LucidEnvironment(base))
    }

    @After
    fun stopServers() = servers.forEach { it.stop() }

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
        // Returns the controller rather than the activity so a test can deliver a new intent
        // later.
        return Robolectric.buildActivity(SignInActivity::class.java, intent).setup()
    }

    /**
     * Waits for a fragment of type F that has a view; single() then fails if more than one such
     * fragment is attached.
     */
    private inline fun <reified F : Fragment> SignInActivity.fragment(): F {
        waitFor("${F::class.java.simpleName}") { supportFragmentManager.fragments.any { it is F && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /**
     * The !! fails at once when the id is not in the fragment's view.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id)!!.setText(text)
    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id)!!.performClick()

    /**
     * apply returns the LogInFragment after typing the email and tapping next.
     */
    private fun enterEmail(activity: SignInActivity, email: String) =
        activity.fragment<LogInFragment>().apply { type(R.id.emailField, email); tap(R.id.nextButton) }

    private fun logInWithPassword(activity: SignInActivity, email: String, password: String) {
        enterEmail(activity, email)
        activity.fragment<PasswordLogInFragment>().apply { type(R.id.passwordField, password); tap(R.id.loginButton) }
    }

    private fun signUp(activity: SignInActivity, email: String, password: String) {
        activity.fragment<SignUpFragment>().apply { type(R.id.emailField, email); tap(R.id.nextButton) }
        activity.fragment<PasswordSignUpFragment>().apply { type(R.id.passwordField, password); tap(R.id.signUpButton) }
    }

    /**
     * Each poll reads and removes the next started intent; the first non-null one is returned.
     */
    private fun Activity.awaitStarted(): Intent {
        var started: Intent? = null
        waitFor("an activity to start") {
            started = shadowOf(this).nextStartedActivity
            started != null
        }
        return started!!
    }

    /**
     * A null component yields a null class name, so the assertion fails instead of throwing.
     */
    private fun Activity.awaitStarted(what: Class<*>) = assertEquals(what.name, awaitStarted().component?.className)

    /** The document list opened with a token the server accepts. */
    private fun assertSignedIn(activity: Activity) {
        activity.awaitStarted(EmbeddedDocumentListActivity::class.java)
        // The stored token must be one the server still accepts, not merely present.
        assertTrue(server.isTokenValid(baseModule.lucidPreferences.token!!.rawToken()))
    }

    private fun awaitSnackbar(activity: SignInActivity, message: Int) = waitFor("the snackbar") {
        // The snackbar text view is found by Material's id in the decor view and compared with the
        // resolved string.
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.text?.toString() == activity.getString(message)
    }

    private fun awaitAlert(message: Int) = waitFor("the alert") {
        // Reads the message view of the latest dialog; a missing dialog or view just keeps the
        // wait going.
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
            app.getString(message)
    }

    /** What the Google sign-in activity hands back: an account whose ID token (a JWT) names [email]. */
    private fun returnGoogleAccount(activity: SignInActivity, email: String) {
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the Google sign-in request") {
            request = shadowOf(activity).nextStartedActivityForResult
            request != null
        }
        // The request code is asserted exactly as the activity starts the Google flow.
        assertEquals(6006, request!!.requestCode)
        shadowOf(activity).nextStartedActivity // the same start, as the plain list records it
        // The JWT payload segment is base64url without padding, as JWT segments are encoded.
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"email\":\"$email\"}".toByteArray())
        // The ID token is three dot-joined segments with the encoded email in the middle and a
        // fixed final segment.
        val account = GoogleSignInAccount.zaa("1", "e30.$payload.sig", email, null, null, null, null, 0L, "1", emptySet())
        // The account goes back under the "googleSignInAccount" extra on the original request
        // intent with RESULT_OK.
        shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    }

    @Test
    fun passwordLoginStoresTheTokenMarksTheUserAndOpensTheDocumentList() {
        startServer()
        server.addUser("ann@x.test", "secret")
        val activity = openSignIn().get()

        logInWithPassword(activity, "ann@x.test", "secret")

        assertSignedIn(activity)
        // The metadata write can land after the list opens, so it is polled instead of asserted
        // once.
        waitFor("the LoggedInAndroid metadata") {
            server.metadataOf("ann@x.test").any { it["name"] == "LoggedInAndroid" && it["value"] == "true" }
        }
    }

    @Test
    fun wrongPasswordShowsTheBadCredentialsMessage() {
        startServer()
        server.addUser("ann@x.test", "secret")
        val activity = openSignIn().get()

        logInWithPassword(activity, "ann@x.test", "wrong")

        awaitSnackbar(activity, R.string.signin_bad_username_password)
        // Bad credentials leave the user on the sign-in screen with nothing started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun testerLoginTurnsOnDevelopmentModeAndTheLoggedOutScreenShowsTheEnvironmentEntry() {
        startServer()
        val activity = openSignIn().get()

        // The "tester"/"tester" credentials lead back to LoggedOutActivity, not to the document
        // list.
        logInWithPassword(activity, "tester", "tester")

        activity.awaitStarted(LoggedOutActivity::class.java)
        val loggedOut = Robolectric.buildActivity(LoggedOutActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, loggedOut.findViewById<View>(R.id.debugConfig)!!.visibility)
        assertTrue(loggedOut.findViewById<View>(R.id.environmentManualEntry)!!.isShown)
        // Removes the flag the tester login set; commit writes synchronously before the test ends.
        baseModule.lucidPreferences.preferences.edit().remove(Preferences.DEVELOPMENT_MODE).commit()
    }

    @Test
    fun emailOfARedirectedDomainSwitchesTheEnvironmentAndAsksForThePassword() {
        val other = StandInServer().also { servers += it }
        val otherBase = other.start()
        // Emails at far.test are sent to the second server's base.
        startServer("far.test=redirect:$otherBase")
        val activity = openSignIn().get()

        enterEmail(activity, "eve@far.test")

        // Waiting for the password fragment also waits for the environment switch to finish.
        activity.fragment<PasswordLogInFragment>()
        assertEquals(otherBase, baseModule.environmentManager.environment.baseUrl.toString())
    }

    @Test
    fun ssoInACustomTabReturnsATempTokenThatSignsIn() {
        startServer("corp.test=saml")
        val controller = openSignIn()
        val activity = controller.get()

        enterEmail(activity, "bo@corp.test")

        val page = activity.awaitStarted().data
        // The custom tab's URL is compared without its query, which carries the return URL.
        assertEquals("$base/sso/saml/corp.test", page.toString().substringBefore('?'))
        // The browser signs in on the page, which sends it to the return URL with a temp token.
        val complete = URL("$base/sso/saml/corp.test/complete?return_url=${page!!.getQueryParameter("return_url")}&email=bo@corp.test")
        // Redirects are not followed, so the Location header holding the return URL can be read.
        val returnUrl = (complete.openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
            .getHeaderField("Location")
        // The return URL reaches the sign-in activity as a new VIEW intent, the way the browser
        // would hand it back.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(returnUrl)))

        assertSignedIn(activity)
    }

    @Test
    fun googleSignInWithANewAccountSignsIn() {
        startServer()
        val activity = openSignIn().get()

        activity.fragment<LogInFragment>().tap(R.id.googleLoginButton)
        // No account exists for this email, so the Google result alone signs in.
        returnGoogleAccount(activity, "cy@mail.test")

        assertSignedIn(activity)
    }

    @Test
    fun googleSignInForAPasswordAccountAsksToConfirmAndThenSignsIn() {
        startServer()
        server.addUser("dee@x.test", "secret")
        val activity = openSignIn().get()
        activity.fragment<LogInFragment>().tap(R.id.googleLoginButton)
        returnGoogleAccount(activity, "dee@x.test")

        // An existing password account makes sign-in ask for confirmation before adding the Google
        // login.
        val confirm = activity.fragment<ConfirmAddLoginMethodFragment>()
        // The confirmation fragment's root view is itself the WebView.
        val webView = confirm.requireView() as WebView
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("$base/users/confirmAddLoginMethod"))
        (shadowOf(webView).getJavascriptInterface("NativeApp") as ConfirmAddLoginMethodJavascriptInterface)
            .postMessage("""{"method":"proceedWithLogin","data":{"loginMethod":"Google","email":"dee@x.test"}}""")
        // Proceeding restarts the Google flow, so a second account result is delivered.
        returnGoogleAccount(activity, "dee@x.test")

        assertSignedIn(activity)
    }

    @Test
    fun signUpCreatesTheAccountAndSignsIn() {
        startServer()
        val activity = openSignIn(signUp = true).get()

        signUp(activity, "fay@x.test", "secret")

        assertSignedIn(activity)
    }

    @Test
    fun signUpWithAnExistingEmailSaysTheEmailIsInUse() {
        startServer()
        server.addUser("ann@x.test", "secret")
        val activity = openSignIn(signUp = true).get()

        signUp(activity, "ann@x.test", "other")

        // An address that already exists is reported by an alert dialog rather than a snackbar.
        awaitAlert(R.string.registration_email_in_use)
    }

    @Test
    fun forgotPasswordOpensTheEnvironmentsResetPage() {
        startServer()
        val activity = openSignIn().get()
        enterEmail(activity, "ann@x.test")

        activity.fragment<PasswordLogInFragment>().tap(R.id.forgotPasswordButton)

        val intent = activity.awaitStarted()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The reset page is built from the current environment's base, opened outside the app by
        // ACTION_VIEW.
        assertEquals("$base/users/forgotPassword", intent.dataString)
    }

    @Test
    fun authenticatedLauncherLogsInWithItsExtrasAndOpensTheApp() {
        startServer()
        server.addUser("ann@x.test", "secret")
        // Resetting first means only the launcher's env extra can point the environment at this
        // server.
        baseModule.environmentManager.reset()
        val launcher = Robolectric.buildActivity(
            AuthenticatedLauncherActivity::class.java,
            Intent().putExtra("env", base).putExtra("username", "ann@x.test").putExtra("password", "secret")
        ).setup().get()

        launcher.awaitStarted(MainActivity::class.java)
        // The launcher both switched the environment and stored a token the server accepts.
        assertEquals(base, baseModule.environmentManager.environment.baseUrl.toString())
        assertTrue(server.isTokenValid(baseModule.lucidPreferences.token!!.rawToken()))
    }
}
