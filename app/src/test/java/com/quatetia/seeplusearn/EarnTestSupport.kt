package com.quatetia.seeplusearn

import androidx.test.core.app.ApplicationProvider
import com.quatetia.seeplusearn.common.DeviceIDManager
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.data.repository.UserRepository
import com.quatetia.seeplusearn.stubserver.StubServer
import com.quatetia.seeplusearn.ui.activity.MainActivity
import com.quatetia.seeplusearn.ui.fragment.WangZhuanFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** The earn tests' start: the splash's part done directly (consent, silent login, ad SDK), then Main and its Earn tab. */
object EarnTestSupport {
    val app: App get() = ApplicationProvider.getApplicationContext()
    private var savedIds: Triple<String?, String?, String?> = Triple(null, null, null)

    /**
     * Logs in as a new device (so the test's user starts at day 1 with nothing claimed), opens MainActivity and taps
     * the Earn tab as a user does; returns when the tab shows the profile.
     */
    fun openEarnTab(): Pair<ActivityController<MainActivity>, WangZhuanFragment> {
        TestSupport.host(app)
        SpUtil.putBoolean(app, "PRIVACY_AGREED", true)
        val device = "test-" + UUID.randomUUID()
        savedIds = Triple(DeviceIDManager.boxId, DeviceIDManager.oaid, DeviceIDManager.umid)
        DeviceIDManager.boxId = device
        DeviceIDManager.oaid = device
        DeviceIDManager.umid = device
        runBlocking { UserRepository().login("0") }
        app.initADSDK()
        TestSupport.waitUntil { App.initAdSdkSuccess }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.tvWangzhuan.performClick()
        val frag = main.get().supportFragmentManager.fragments.filterIsInstance<WangZhuanFragment>().single()
        TestSupport.waitUntil { frag.viewModel.profileResult.value != null }
        return main to frag
    }

    /** Sets a field of the signed-in user's record on the replacement server (e.g. coins a user has saved up). */
    fun setServerUser(field: String, value: Any) {
        val backend = StubServer::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(TestSupport.server)
        synchronized(backend) { // the server's own lock, as it holds while answering
            val byToken = backend.javaClass.getDeclaredField("byToken").apply { isAccessible = true }.get(backend) as Map<*, *>
            val user = byToken[SpUtil.getString(app, "TOKEN")]!!
            user.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(user, value)
        }
    }

    fun close(main: ActivityController<MainActivity>) {
        main.pause().stop().destroy()
        // the other tests' stable device again
        DeviceIDManager.boxId = savedIds.first
        DeviceIDManager.oaid = savedIds.second
        DeviceIDManager.umid = savedIds.third
    }
}
