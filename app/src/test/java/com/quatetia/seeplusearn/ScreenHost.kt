package com.quatetia.seeplusearn

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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

    /** Runs the main looper (following the screens) until [done] holds. */
    fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean) =
        TestSupport.waitUntil(timeoutMs, Duration.ofMillis(10)) { follow(); done() }

    private fun state(c: ActivityController<out Activity>) = (c.get() as LifecycleOwner).lifecycle.currentState
}

/** Calls the replacement server directly (for checks the app has no screen for); returns the reply envelope. */
fun serverCall(path: String, body: String = "{}", token: String? = null): com.google.gson.JsonObject {
    val request = okhttp3.Request.Builder().url(TestSupport.server.baseUrl() + path)
        .post(okhttp3.RequestBody.Companion.create(body, okhttp3.MediaType.Companion.parse("application/json")))
    token?.let { request.header("satoken", it) }
    okhttp3.OkHttpClient().newCall(request.build()).execute().use {
        return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
    }
}

/** The text of the latest toast (ToastUtil shows its own view with a `text` TextView). */
fun lastToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
    ?.findViewById<android.widget.TextView>(R.id.text)?.text?.toString()
