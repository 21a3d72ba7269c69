package com.selratec.android.workers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.environment.EnvironmentManager
import com.selratec.environment.LucidEnvironment
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StandInServer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * What the upload tests share: the stand-in server, the app's environment pointed at it through
 * the environmentUrl preference, and a WorkManager set up as work-testing's
 * WorkManagerTestInitHelper does (in-memory database), with its own background executors.
 */
class WorkManagerRig(val ctx: Context) {
    val server = StandInServer()
    val environmentManager: EnvironmentManager
    val workManager: WorkManager
    private val executor = Executors.newSingleThreadExecutor()

    init {
        val prefs = LucidPreferences.getInstance(ctx)
        prefs.environment = LucidEnvironment(server.start())
        environmentManager = EnvironmentManager(prefs)
        // The uploads wait for a connected network, which WorkManager counts only once validated.
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        // Editor load analytics also wait for a battery that is not low.
        ctx.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100)
        )
        // WorkManager keeps its constraint trackers in a process-wide singleton bound to the first
        // context; each test has a new application, so the trackers are made anew for it.
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(
            // Robolectric leaves the parsed application's process name empty when the manifest has
            // meta-data, so WorkManager would take this for a secondary process and run nothing.
            WorkManagerImpl(ctx, Configuration.Builder().setDefaultProcessName(ctx.packageName).build(), WorkManagerTaskExecutor(executor), true)
        )
        workManager = WorkManager.getInstance(ctx)
    }

    /** Stops the server and lets this test's WorkManager finish, so none of its work reaches the next test. */
    fun stop() {
        server.stop()
        executor.shutdown()
        executor.awaitTermination(10, TimeUnit.SECONDS)
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun <T> awaitThat(what: String, done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
        throw AssertionError()
    }

    fun awaitUploads(kind: String): List<Any?> = awaitThat("an upload to $kind") { server.uploads(kind).ifEmpty { null } }
}
