/*
 * Walks the app's screens through ScreenHost against the replacement server. Each test resets
 * ProcessLifecycleOwner's counters and launches either the launcher activity or a single screen.
 * It clicks views by id and, after each click, lets the host carry out the activity and service
 * starts the app asked for. Checks combine what the screens show, the latest toast, stored
 * preferences and, for exit and nickname, direct serverCall queries of what the server recorded.
 * tearDown closes every open activity so the next test's process lifecycle starts from zero.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ScreenHost
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.lastToast
import com.quatetia.seeplusearn.serverCall
import com.quatetia.seeplusearn.ui.dialog.ExitDialog
import com.quatetia.seeplusearn.ui.fragment.HomeFragment
import com.quatetia.seeplusearn.ui.fragment.MineFragment
import com.quatetia.seeplusearn.ui.fragment.VideoFragment
import com.quatetia.seeplusearn.ui.fragment.WangZhuanFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

/** The main screen and what it leads to: tabs, exit, Mine, nickname, settings, teen-mode password, feedback, error screen. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity stack.
     */
    private val host = ScreenHost(app)

    @Before
    fun setUp() {
        // Runs before host(app) registers lifecycle tracking, so the static owner counts only this
        // test's activities.
        ScreenHost.freshProcess()
        TestSupport.host(app)
    }

    @After
    fun tearDown() = host.close()

    /** From the launcher to the main screen, consent given and this cycle's front-ad wall already watched. */
    private fun startToMain(): MainActivity {
        SpUtil.putBoolean(app, "PRIVACY_AGREED", true)
        // Long.MAX_VALUE / 2 is far in the future yet leaves headroom, so adding an interval to it
        // cannot overflow a Long.
        SpUtil.putLong(app, "KEY_USER_OPEN_TIME", Long.MAX_VALUE / 2)
        SpUtil.putInt(app, "KEY_USER_LOOK_COUNT", 1)
        host.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Follows splash and any other intermediate screens until MainActivity is on top, within
        // runUntil's default 30 s.
        host.runUntil { host.top is MainActivity }
        return host.top as MainActivity
    }

    /**
     * Fails unless exactly one fragment is visible, so a tab switch must hide the previous page.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.single { !it.isHidden }

    /**
     * Follows right after the click, so any screen the click opened is already host.top for the
     * next step.
     */
    private fun click(id: Int) = host.top!!.findViewById<View>(id)!!.performClick().also { host.follow() }

    @Test
    fun tabsSwitchAndExitReportsCloseAppBeforeTheProcessEnds() {
        val main = startToMain()
        assertTrue(main.shown() is HomeFragment)
        for ((tab, page) in listOf(R.id.tv_wangzhuan to WangZhuanFragment::class, R.id.tv_video to VideoFragment::class,
                R.id.tv_mine to MineFragment::class, R.id.tv_home to HomeFragment::class)) {
            click(tab)
            assertTrue(page.isInstance(main.shown()))
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Waits for App to hold a non-empty recordsId, the value the exit must report back to the
        // server.
        host.runUntil { App.instance.recordsId.isNotEmpty() }
        val recordsId = App.instance.recordsId
        main.onBackPressedDispatcher.onBackPressed()
        // Back on the main screen opens ExitDialog instead of finishing the activity.
        val exit = ShadowDialog.getLatestDialog() as ExitDialog
        exit.findViewById<View>(R.id.tv_exit)!!.performClick()
        // Robolectric records the kill instead of ending the JVM, so the test can go on checking
        // after exit.
        host.runUntil { ShadowProcess.wasKilled(Process.myPid()) }
        // The close report sent before the kill carried the same recordsId.
        assertEquals(recordsId, main.viewModel.closeAppResult.value)
        assertTrue(main.isFinishing)
        // the server has closed that record: closing it again is refused
        val again = serverCall("system/closeApp", "{\"recordsId\":\"$recordsId\"}", SpUtil.getString(app, "TOKEN"))
        assertEquals(400, again["code"].asInt)
    }

    @Test
    fun mineShowsTheUserAndTheNicknameChanges() {
        val main = startToMain()
        click(R.id.tv_mine)
        // Waits on the text because the user's info loads asynchronously after the tab is shown.
        host.runUntil { main.findViewById<TextView>(R.id.tv_user_id)!!.text == "ID: ${App.instance.userInfo.id}" }
        click(R.id.iv_settings)
        val settings = host.top as SettingActivity
        click(R.id.ll_nickname)
        val nick = host.top as NickNameChangeActivity
        val input = nick.findViewById<EditText>(R.id.et_nickname)!!
        // A blank name is refused with a toast and the screen stays open.
        input.setText("   ")
        click(R.id.btn_save)
        assertEquals("请输入昵称", lastToast())
        assertFalse(nick.isFinishing)

        // The time-based suffix makes the saved name differ from the current one in most runs, so
        // the later checks see a real change.
        val name = "新昵称" + System.nanoTime() % 1000
        input.setText(name)
        click(R.id.btn_save)
        // A valid save finishes the nickname screen, leaving settings on top with the new name
        // shown.
        host.runUntil { host.top === settings }
        assertEquals(name, App.instance.userInfo.nickname)
        assertEquals(name, settings.findViewById<TextView>(R.id.tv_nickname)!!.text.toString())
        val info = serverCall("user/findUserInfo", "{}", SpUtil.getString(app, "TOKEN"))
        assertEquals(name, info.getAsJsonObject("data")["nickname"].asString)
    }

    @Test
    fun settingsRowsTeenModePasswordAndFeedback() {
        // Opened directly, without the launcher, so no login or consent steps run first.
        val settings = host.launch(Intent(app, SettingActivity::class.java))
        click(R.id.ll_privacy_policy)
        assertEquals("隐私政策", (host.top as WebviewActivity).intent.getStringExtra("title"))
        // finish only marks the activity; follow then destroys it and brings settings back up.
        host.top!!.finish()
        host.follow()

        click(R.id.ll_teen_mode)
        // The same id opens the password screen here and submits the password on that screen
        // below.
        click(R.id.openYoungMode)
        val pwd = host.top as SettingYoungActivity
        assertEquals("set", pwd.intent.getStringExtra("mode"))
        // Five digits are refused with a toast and nothing is saved.
        pwd.binding.passwordInput.setText("12345")
        click(R.id.openYoungMode)
        assertEquals("密码必须为6位数字", lastToast())
        pwd.binding.passwordInput.setText("246810")
        click(R.id.openYoungMode)
        assertTrue(SpUtil.getBoolean(app, "YOUNG_MODE_ENABLED"))
        assertEquals("关闭青少年模式", (host.top as YoungActivity).binding.openYoungMode.text.toString())
        host.top!!.finish()
        host.follow()
        // The settings row shows the new state once settings is back on top.
        assertEquals("已开启", settings.findViewById<TextView>(R.id.tv_teen_mode_status)!!.text.toString())

        click(R.id.ll_feedback)
        val feedback = host.top as FeedbackActivity
        click(R.id.btn_submit)
        assertEquals("请输入意见或建议", lastToast())
        feedback.findViewById<EditText>(R.id.et_opinion)!!.setText("希望多些片源")
        click(R.id.btn_submit)
        // Finishing right after submit is the only check; the server's copy is not queried.
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun errorScreenLoadsSystemInfoAndCopiesTheContact() {
        val error = host.launch(Intent(app, ErrorActivity::class.java)) as ErrorActivity
        // The copy button is clicked only after system info has loaded, because the copied contact
        // comes from it.
        host.runUntil { error.viewModel.systemInfoResult.value != null }
        click(R.id.button)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("800800800", clip.getItemAt(0).text.toString())
    }
}
