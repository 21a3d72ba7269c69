package stubs.host

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selratec.android.chart.MainActivity
import com.selratec.environment.LucidEnvironment
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * Stand-in for the device that hosts the app (not a test of it): starts the stand-in server, points
 * the app's environment setting at it, launches MainActivity as the launcher would, follows the
 * screen it opens and prints that screen's texts. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = StandInServer(port = 0)
        val baseUrl = server.start()
        val application = RuntimeEnvironment.getApplication()
        ((application as KotlinLoggedInModuleApplication).kotlinBaseModule() as BaseModule)
            .environmentManager.updateEnvironment(LucidEnvironment(baseUrl))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        println("Environment: $baseUrl")
        if (next == null) {
            println("MainActivity opened no screen")
        } else {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            println("Screen opened: ${screen.javaClass.simpleName}")
            texts(screen.window.decorView).forEach { println("  $it") }
        }
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifBlank { view.hint?.toString() }?.ifBlank { null })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
