package com.quatetia.seeplusearn

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The host's part of moving between screens, which Robolectric only records: launches each activity the app starts
 * (pausing and stopping the one below), starts each service it starts, and destroys the activities it finishes.
 */
class ScreenHost(private val app: Application) {
    private val stack = mutableListOf<ActivityController<out Activity>>()
    val services = mutableListOf<Service>()

    /** The activity on top (the one the user sees). */
    val top: Activity? get() = stack.lastOrNull()?.get()

    fun launch(intent: Intent): Activity {
        val below = stack.lastOrNull()
        if (below != null && state(below) == Lifecycle.State.RESUMED) below.pause()
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack += Robolectric.buildActivity(cls, intent).setup()
        if (below != null && state(below) == Lifecycle.State.STARTED) below.stop()
        return top!!
    }

    /** Carries out what the app asked for since the last call. */
    fun follow() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component != null) launch(intent)
        }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val cls = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            services += Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
        }
        for (c in stack.filter { it.get().isFinishing }) {
            if (state(c) == Lifecycle.State.RESUMED) c.pause()
            if (state(c) == Lifecycle.State.STARTED) c.stop()
            c.destroy()
            stack.remove(c)
        }
        stack.lastOrNull()?.let { if (state(it) == Lifecycle.State.CREATED) it.restart().resume() }
    }

    /**
     * Ends every activity still open (as the process going away would), so that ProcessLifecycleOwner, which outlives
     * a test, counts from zero in the next one.
     */
    fun close() {
        stack.forEach { it.get().finish() }
        follow()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Runs the main looper (following the screens) until [done] holds. */
    fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean) =
        TestSupport.waitUntil(timeoutMs, Duration.ofMillis(10)) { follow(); done() }

    private fun state(c: ActivityController<out Activity>) = (c.get() as LifecycleOwner).lifecycle.currentState

    companion object {
        /** A new process: ProcessLifecycleOwner (static, so it outlives a test) has seen no activity start yet. */
        fun freshProcess() {
            val owner = ProcessLifecycleOwner.get()
            mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
                ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
            }
        }
    }
}

/** Calls the replacement server directly (for checks the app has no screen for); returns the reply envelope. */
fun serverCall(path: String, body: String = "{}", token: String? = null): JsonObject {
    val request = Request.Builder().url(TestSupport.server.baseUrl() + path)
        .post(body.toRequestBody("application/json".toMediaType()))
    token?.let { request.header("satoken", it) }
    OkHttpClient().newCall(request.build()).execute().use {
        return JsonParser.parseString(it.body!!.string()).asJsonObject
    }
}

/** The text of the latest toast (ToastUtil shows its own view with a `text` TextView). */
fun lastToast(): String? = ShadowToast.getLatestToast()?.view
    ?.findViewById<android.widget.TextView>(R.id.text)?.text?.toString()
