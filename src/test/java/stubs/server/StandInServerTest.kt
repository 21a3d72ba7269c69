// Smoke test of the stand-in for the app's web server (stubs/).
package stubs.server

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

class StandInServerTest {
    private val server = StandInServer(port = 0)
    private val base = server.start()

    @After
    fun stop() = server.stop()

    private fun call(url: String, method: String = "GET", body: String? = null, auth: String? = null): Pair<Int, HttpURLConnection> {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = method
        auth?.let { c.setRequestProperty("Authorization", "Lucid $it") }
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.responseCode to c
    }

    private fun text(c: HttpURLConnection) = (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().decodeToString()

    @Test
    fun signsInUploadsAndSignsOut() {
        server.addUser("ann@x.test", "secret")
        val (_, boot) = call("$base/bootstrap")
        assertTrue(text(boot).contains("\"login\":\"$base/login\""))

        val (bad, badCall) = call("$base/login", "POST", """{"username":"ann@x.test","password":"nope"}""")
        assertEquals(LoginStatus.INVALID_CREDENTIALS, bad)
        assertEquals("""{"message":"Invalid username or password"}""", text(badCall))

        val (ok, login) = call("$base/login", "POST", """{"username":"ann@x.test","password":"secret"}""")
        assertEquals(200, ok)
        val token = login.getHeaderField("Authorization").removePrefix("Lucid ")
        val userUrl = (moshi.adapter(Any::class.java).fromJson(text(login)) as Map<*, *>)["user"] as String
        assertTrue(userUrl.startsWith("$base/users/"))

        val (userStatus, user) = call(userUrl, auth = token)
        assertEquals(200, userStatus)
        assertTrue(text(user).contains("\"email\":\"ann@x.test\""))

        assertEquals(200, call("$base/analytics/beaconActions", "POST", """[{"sent":"now"}]""").first)
        assertEquals(listOf(listOf(mapOf("sent" to "now"))), server.uploads("beaconActions"))

        assertEquals(200, call("$base/logout", auth = token).first)
        assertFalse(server.isTokenValid(token))
        assertEquals(401, call(userUrl, auth = token).first)
    }
}
