package com.quatetia.seeplusearn

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.quatetia.seeplusearn.stubserver.StubServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the tests share: the replacement server, one per test sandbox (RetrofitConfig reads `api.base.url` when it
 * builds its services), the host's part of the start, and waiting for work that crosses threads.
 */
object TestSupport {
    val server: StubServer by lazy {
        StubServer.start("127.0.0.1", 0).also { System.setProperty("api.base.url", it.baseUrl()) }
    }

    /** Points the app at the server and lets ProcessLifecycleOwner follow the activities, as the host would. */
    fun host(app: Application) {
        server
        Class.forName("androidx.lifecycle.LifecycleDispatcher").getMethod("init", android.content.Context::class.java)
            .invoke(null, app)
        val companion = ProcessLifecycleOwner::class.java.getField("Companion").get(null)
        companion.javaClass.getDeclaredMethod("init\$lifecycle_process_release", android.content.Context::class.java)
            .apply { isAccessible = true }.invoke(companion, app)
    }

    /** Runs the main looper (its clock moving by [step]) until [done] holds, or fails after [timeoutMs] of real time. */
    fun waitUntil(timeoutMs: Long = 15_000, step: Duration = Duration.ofMillis(50), done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(10)
        }
    }
}
