/*
 * Runs the app's start from the launcher end to end with ScreenHost, which launches activities and
 * follows the screens they start. setUp resets to freshProcess's state and hosts the server;
 * tearDown closes the host after each test. Before launching, each test picks a path by writing
 * SpUtil flags: the consent dialog, a normal login with the front ad wall, a stale token, or teen
 * mode. It then checks the screen reached and asks the server through serverCall. The crash test
 * installs CrashHandler and reads the error logs the server stored by reflection.
 */
package com.quatetia.seeplusearn.ui.activity

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ScreenHost
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.common.utils.CrashHandler
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.service.KeepAliveService
import com.quatetia.seeplusearn.lastToast
import com.quatetia.seeplusearn.serverCall
import com.quatetia.seeplusearn.ui.dialog.AgreementDialog
import com.quatetia.seeplusearn.ui.dialog.LaunchGiftDialog
import com.quatetia.seeplusearn.ui.dialog.LaunchSignInDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start from the launcher: consent, config and login against the replacement server, routing, crash report. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * A fresh host per test instance, closed in tearDown.
     */
    private val app: App = ApplicationProvider.getApplicationContext()
    private val host = ScreenHost(app)

    @Before
    fun setUp() {
        // Called before TestSupport.host, so the server is hosted on top of a reset state.
        ScreenHost.freshProcess()
        TestSupport.host(app)
    }

    @After
    fun tearDown() = host.close()

    /**
     * The app's own launcher intent, so the start goes through the activity the manifest marks as
     * the launcher. !! fails at once if there is none.
     */
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * Asks the server whether the token is still valid by reading data.valid from its JSON reply.
     * If the field is missing, the call throws.
     */
    private fun tokenValid(token: String?) =
        serverCall("user/loginValidAndUmid", token = token).getAsJsonObject("data")["valid"].asBoolean

    @Test
    fun consentLinksDisagreeAndAgree() {
        val splash = host.launch(launcher())
        var dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        val content = dialog.findViewById<TextView>(R.id.tv_content)!!
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)[0].onClick(content)
        val web = host.launch(shadowOf(app).nextStartedActivity) as WebviewActivity
        assertEquals("https://user-agreement.example", shadowOf(web.binding.webView).lastLoadedUrl)
        web.finish()
        // Once the web page has finished, follow lets the host pick up the screen change before
        // the dialog is used again.
        host.follow()

        // Disagreeing finishes the splash and stores neither of the two consent flags.
        dialog.findViewById<View>(R.id.btn_disagree)!!.performClick()
        assertTrue(splash.isFinishing)
        assertFalse(SpUtil.getBoolean(app, "SDK_CONSENT") || SpUtil.getBoolean(app, "PRIVACY_AGREED"))
        host.follow()

        // A second launch shows the dialog again, because nothing was stored.
        host.launch(launcher())
        dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        dialog.findViewById<View>(R.id.btn_agree)!!.performClick()
        assertFalse(dialog.isShowing)
        // Agreeing closes the dialog and stores both flags.
        assertTrue(SpUtil.getBoolean(app, "SDK_CONSENT") && SpUtil.getBoolean(app, "PRIVACY_AGREED"))
    }

    @Test
    fun freshStartLogsInAndPassesTheFrontAdWallToMain() {
        // With PRIVACY_AGREED already set the consent dialog is skipped, so the launch goes
        // straight on to config and login.
        SpUtil.putBoolean(app, "PRIVACY_AGREED", true)
        host.launch(launcher())
        host.runUntil { host.top is SplashAdsActivity }
        // The login stored a TOKEN that the server accepts, filled in the user id and started
        // KeepAliveService.
        assertTrue(tokenValid(SpUtil.getString(app, "TOKEN")))
        assertTrue(App.instance.userInfo.id.isNotEmpty())
        assertTrue(host.services.any { it is KeepAliveService })

        val wall = host.top!!
        // The wall needs two watched ads. Each pass idles one second for the cooldown, clicks, and
        // waits for the progress to read n/2 or for the wall to finish.
        for (n in 1..2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button's cooldown
            wall.findViewById<View>(R.id.btn_splash_watch)!!.performClick()
            host.runUntil { wall.isFinishing || wall.findViewById<TextView>(R.id.tv_splash_progress)!!.text == "$n/2" }
        }
        host.runUntil { host.top is MainActivity }
        // the launch guide: the first open's gift, later the newbie sign-in popup when the server asks for it
        val open = App.instance.openAppResultLiveData.value!!
        val guide = ShadowDialog.getLatestDialog()
        if (open.openCount == 1) assertTrue(guide is LaunchGiftDialog && guide.isShowing)
        else if (open.needNewbieSignIn) assertTrue(guide is LaunchSignInDialog && guide.isShowing)
    }

    @Test
    fun invalidTokenIsReplacedByANewLogin() {
        SpUtil.putBoolean(app, "PRIVACY_AGREED", true)
        SpUtil.putString(app, "TOKEN", "stale-token")
        host.launch(launcher())
        // Waiting until the splash has left the top lets the token check and the new login finish.
        host.runUntil { host.top !is SplashActivity }
        val token = SpUtil.getString(app, "TOKEN")
        assertNotEquals("stale-token", token)
        assertTrue(tokenValid(token))
    }

    @Test
    fun teenModeRoutesToYoungAndAWrongPasswordIsRefused() {
        SpUtil.putBoolean(app, "PRIVACY_AGREED", true)
        // Teen mode is on with a stored password, so the start routes to YoungActivity instead of
        // the main screen.
        SpUtil.putBoolean(app, "YOUNG_MODE_ENABLED", true)
        SpUtil.putString(app, "YOUNG_MODE_PASSWORD", "123456")
        host.launch(launcher())
        host.runUntil { host.top is YoungActivity }
        host.top!!.findViewById<View>(R.id.openYoungMode)!!.performClick()
        host.follow()
        val pwd = host.top as SettingYoungActivity
        // The mode verify_disable means the password screen was opened to turn teen mode off.
        assertEquals("verify_disable", pwd.intent.getStringExtra("mode"))
        // A wrong password shows the error toast and leaves the screen open.
        pwd.binding.passwordInput.setText("654321")
        pwd.binding.openYoungMode.performClick()
        assertEquals("密码错误", lastToast())
        assertFalse(pwd.isFinishing)
        // The right password finishes the screen and clears YOUNG_MODE_ENABLED.
        pwd.binding.passwordInput.setText("123456")
        pwd.binding.openYoungMode.performClick()
        assertTrue(pwd.isFinishing)
        assertFalse(SpUtil.getBoolean(app, "YOUNG_MODE_ENABLED"))
    }

    @Test
    fun aCrashIsUploaded() {
        // Sends a probe log and returns the count found in data, so counts taken before and after
        // can be compared.
        val logs = { serverCall("system/uploadUserErrorLogs", "{\"probe\":1}")["data"].asInt }
        val before = logs()
        val crash = RuntimeException("boom in C:\\videos")
        // The crash is thrown on a thread of its own, so the uncaught-exception handlers run
        // there.
        val thread = Thread { throw crash }
        val handedOn = mutableListOf<Throwable>()
        // stands in for the platform's handler, which CrashHandler hands the crash on to after reporting
        Thread.setDefaultUncaughtExceptionHandler { t, e -> if (t === thread) handedOn += e }
        // CrashHandler is installed after the default handler set above, so that handler is the
        // one it passes crashes on to.
        CrashHandler.getInstance().init(app)
        // join waits until the thread and its handlers are done, so handedOn is complete before it
        // is checked.
        thread.apply { start(); join() }
        // The very same Throwable must reach the earlier handler, and only once.
        assertEquals(listOf<Throwable>(crash), handedOn)
        // the probe and the crash (crashes of other tests' leftover threads may add more)
        assertTrue(logs() >= before + 2)
        // the report is JSON that gives the message back as it was
        val backend = TestSupport.server.javaClass.getDeclaredField("backend").apply { isAccessible = true }.get(TestSupport.server)
        val errorLogs = backend.javaClass.getDeclaredField("errorLogs").apply { isAccessible = true }.get(backend) as List<*>
        // Reads the list under the backend's monitor and takes the last errorMessage that contains
        // "boom".
        val report = synchronized(backend) { errorLogs.mapNotNull { (it as JsonObject)["errorMessage"]?.asString }.last { "boom" in it } }
        assertEquals(crash.message, JsonParser.parseString(report).asJsonObject["exceptionMessage"].asString)
    }
}
