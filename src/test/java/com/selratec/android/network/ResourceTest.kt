/*
 * Tests the network layer's results against a StandInServer that runs on a free local port for
 * each test instance. They check that a good login response is parsed into a valid token and user
 * URL. A 400 becomes an HttpError, a 401 for a stale token becomes Unauthenticated, and an
 * unreachable host becomes a NetworkError. The environment is pointed at the server before any
 * test runs.
 */
package com.selratec.android.network

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.clients.model.signin.LoginResultSuccess
import com.selratec.android.network.model.LucidToken
import com.selratec.android.resourcelivedata.networklivedata.UserResource
import com.selratec.android.sharedmodel.lucidresult.HttpError
import com.selratec.android.sharedmodel.lucidresult.NetworkError
import com.selratec.android.sharedmodel.lucidresult.Unauthenticated
import com.selratec.android.sharedmodel.rest.Http
import com.selratec.environment.LucidEnvironment
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import java.net.ServerSocket

/** The network layer as the sign-in client and the user resource use it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {
    /**
     * Port 0 lets the system choose a free port; start() returns the base URL to use.
     */
    private val server = StandInServer(port = 0)
    private val baseUrl = server.start()
    private val baseModule =
        (RuntimeEnvironment.getApplication() as KotlinLoggedInModuleApplication).kotlinBaseModule() as BaseModule

    /**
     * JUnit builds a new instance for each test, so every test gets its own server, user and
     * environment.
     */
    init {
        server.addUser("ann@example.test", "secret")
        baseModule.environmentManager.updateEnvironment(LucidEnvironment(baseUrl))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aSuccessfulAnswerIsParsed() = runBlocking {
        // The cast fails the test with a ClassCastException if login returned a Failure.
        val result = baseModule.signInClient.login("ann@example.test", "secret") as Success
        val login = result.result as LoginResultSuccess
        assertTrue(server.isTokenValid(login.rawToken))
        assertTrue(login.userUrl.toString().startsWith("$baseUrl/users/"))
    }

    @Test
    fun aClientErrorIsAnHttpErrorAnd401IsUnauthenticated() = runBlocking {
        // An empty argument gets a 400 from the server, which becomes an HttpError carrying
        // BadRequest.
        val policy = baseModule.signInClient.getSsoPolicy("") as Failure
        assertEquals(Http.BadRequest(), (policy.err as HttpError).status())

        val login = baseModule.signInClient.login("ann@example.test", "secret") as Success
        // This token keeps the real user URL but has a value the server rejects, so fetching the
        // user gets a 401, which becomes Unauthenticated.
        val stale = LucidToken.apply("stale", (login.result as LoginResultSuccess).userUrl, baseModule.lucidPreferences.shortAuthStore)
        val user = PossibleResult.fromLucidResult(UserResource(stale, baseModule.lucidApi, baseModule.logger).fetchKotlinData())
        assertTrue((user as Failure).err is Unauthenticated)
    }

    @Test
    fun nothingListeningIsANetworkError() = runBlocking {
        // The socket is bound to a free port and closed at once, so nothing listens there and the
        // connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        baseModule.environmentManager.updateEnvironment(LucidEnvironment("http://127.0.0.1:$closedPort"))
        val result = baseModule.signInClient.login("ann@example.test", "secret") as Failure
        assertTrue(result.err is NetworkError)
    }
}
