/*
 * Tests the earn tab, WangZhuanFragment inside MainActivity, against the test server, comparing
 * what the fragment shows with what WangZhuanRepository reads back. open keeps the activity
 * controller and the fragment returned by EarnTestSupport.openEarnTab, and tearDown closes the
 * activity only when a test opened it. Server state is changed through
 * EarnTestSupport.setServerUser; reshowTab then leaves the tab and returns, so the fragment
 * reloads its profile. refusal runs a repository call and returns the ApiException message, so
 * tests can check that repeat claims are refused.
 */
package com.quatetia.seeplusearn.ui.fragment

import android.content.Intent
import android.widget.TextView
import com.quatetia.seeplusearn.EarnTestSupport
import com.quatetia.seeplusearn.EarnTestSupport.app
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.data.api.RedPacketGrabRequest
import com.quatetia.seeplusearn.data.api.SignInClaimRequest
import com.quatetia.seeplusearn.data.exception.ApiException
import com.quatetia.seeplusearn.data.repository.WangZhuanRepository
import com.quatetia.seeplusearn.ui.activity.MainActivity
import com.quatetia.seeplusearn.ui.dialog.CoinDoubleDialog
import com.quatetia.seeplusearn.ui.dialog.CoinSignDialog
import com.quatetia.seeplusearn.ui.dialog.RedPacketRuleDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class WangZhuanFragmentTest {
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var frag: WangZhuanFragment
    /**
     * Calls the server outside the fragment, so balances and repeat claims are checked apart from
     * the UI.
     */
    private val repo = WangZhuanRepository()

    private fun open() = EarnTestSupport.openEarnTab().also { main = it.first; frag = it.second }

    @After
    fun tearDown() {
        // isInitialized guards tests that failed before open() ran.
        if (::main.isInitialized) EarnTestSupport.close(main)
    }

    /**
     * Reads the balance straight from the server, blocking the test thread.
     */
    private fun serverCoins() = runBlocking { repo.profile().coinBalance }
    private fun coinsShown() = frag.binding.tvCoinValue.text.toString()

    /** Leaves the tab and comes back, which reloads the profile. */
    private fun reshowTab() {
        val before = frag.viewModel.profileResult.value
        main.get().binding.tvHome.performClick()
        main.get().binding.tvWangzhuan.performClick()
        // Compares by identity: a new profile object, even one with equal values, means the reload
        // finished.
        TestSupport.waitUntil { frag.viewModel.profileResult.value !== before }
    }

    /**
     * Returns null when the call succeeds and the ApiException message when the server refuses;
     * other exceptions propagate.
     */
    private fun refusal(block: suspend () -> Unit): String? =
        try { runBlocking { block() }; null } catch (e: ApiException) { e.message }

    @Test
    fun profileShowsTheServersCoins() {
        open()
        EarnTestSupport.setServerUser("coins", 1234L)
        // The balance was changed on the server after open, so the new value appears only after
        // the reload.
        reshowTab()
        assertEquals("1234", coinsShown())
        assertEquals("ID：${runBlocking { repo.profile().userId }}", frag.binding.tvUserId.text.toString())
        // The sign row holds seven day cells.
        assertEquals(7, frag.binding.llSignDays.childCount)
    }

    @Test
    fun signInWatchesTheDaysAdsThenClaimsOnce() {
        open()
        val signIn = frag.viewModel.profileResult.value!!.newbieSignIn!!
        assertTrue(signIn.canSignToday)
        val before = serverCoins()
        frag.binding.tvSignAction.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CoinSignDialog
        // Before any ad is watched, the task text counts 0 of todayAdCountRequired.
        assertEquals("完成激励视频任务\n(0/${signIn.todayAdCountRequired})", dialog.binding.tvSignTask.text.toString())
        dialog.binding.tvContinue.performClick()
        // Continuing runs the day's ads and the claim; the balance rises by todayCoinReward both
        // on the server and on screen.
        TestSupport.waitUntil { serverCoins() == before + signIn.todayCoinReward && coinsShown() == "${before + signIn.todayCoinReward}" }
        assertFalse(dialog.isShowing)
        TestSupport.waitUntil { !frag.binding.tvSignAction.isEnabled }
        // A second claim, even with a fresh request id, is refused with 今日已签到.
        assertEquals("今日已签到", refusal { repo.signInClaim(SignInClaimRequest(listOf(UUID.randomUUID().toString()))) })
    }

    @Test
    fun redPacketGrabAddsCoinsAndRuleOpens() {
        open()
        val before = serverCoins()
        frag.binding.tvGrabAction.performClick()
        // One grab adds 50 coins, and the button label starts counting grabs at 1/.
        TestSupport.waitUntil { coinsShown() == "${before + 50}" && frag.binding.tvGrabAction.text.startsWith("去抢红包 1/") }
        assertEquals(before + 50, serverCoins())
        frag.binding.tvRule.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is RedPacketRuleDialog)
    }

    @Test
    fun exchangeNeedsABlockThenRewardsAndDoubles() {
        open()
        EarnTestSupport.setServerUser("coins", 500L)
        reshowTab()
        frag.binding.tvExchange.performClick()
        // With 500 coins the exchange is refused by a toast, and the server balance stays 500.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "满10000金币才可兑换" }
        assertEquals(500L, serverCoins())

        EarnTestSupport.setServerUser("coins", 10500L)
        reshowTab()
        frag.binding.tvExchange.performClick()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() is CoinSignDialog }
        val exchanged = ShadowDialog.getLatestDialog() as CoinSignDialog
        // With 10500 coins one block is exchanged: the dialog shows 1, the balance drops by 10000
        // to 500, and the cash balance becomes 1.0.
        assertEquals("1", exchanged.binding.tvAmount.text.toString())
        assertEquals("500", coinsShown())
        assertEquals(1.0, runBlocking { repo.profile().cashBalance }, 0.0)
        // the dialog's ad gives the exchange reward, shown with its double
        exchanged.binding.tvContinue.performClick()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog() is CoinDoubleDialog }
        val double = ShadowDialog.getLatestDialog() as CoinDoubleDialog
        assertEquals("100", double.binding.tvTitleNum.text.toString())
        assertEquals("200", double.binding.tvSignTask.text.toString())
        // The ad reward is 100, shown next to its double of 200; the server already holds 600
        // before doubling.
        assertEquals(600L, serverCoins())
        double.binding.tvContinue.performClick()
        // Doubling adds another 100, reaching 700 on screen and on the server.
        TestSupport.waitUntil { !double.isShowing && coinsShown() == "700" }
        assertEquals(700L, serverCoins())
    }

    @Test
    fun extraTaskClaimsOnceAndGoSwitchesToHome() {
        open()
        // Three grabs made directly complete the 抢3次红包 task before the tab reloads.
        repeat(3) { runBlocking { repo.redPacketGrab(RedPacketGrabRequest(UUID.randomUUID().toString())) } }
        reshowTab()
        val before = serverCoins()
        val rv = frag.binding.rvTasks
        fun action(title: String): TextView {
            // Measuring and laying out the RecyclerView by hand makes it create rows that
            // getChildAt can find; the tall 4000 px layout lets more rows in.
            rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
            val row = (0 until rv.childCount).map { rv.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_task_title)!!.text == title }
            return row.findViewById<TextView>(R.id.tv_task_action)!!
        }
        val claim = action("抢3次红包")
        assertEquals("待领取", claim.text.toString())
        claim.performClick()
        // Claiming the ready task adds 100 coins.
        TestSupport.waitUntil { serverCoins() == before + 100 && coinsShown() == "${before + 100}" }
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        // Once claimed, the task's row leaves the list.
        assertTrue((0 until rv.childCount).none { rv.getChildAt(it).findViewById<TextView>(R.id.tv_task_title)!!.text == "抢3次红包" })
        // Claiming again under dailyGrabRedPacket is refused with 奖励已领取.
        assertEquals("奖励已领取", refusal { repo.extraTaskClaim("dailyGrabRedPacket") })

        action("开启3个小宝箱").performClick()
        // The box task's action switches the main screen to the home tab.
        assertEquals(R.id.navigation_home, MainActivity.getCurrentNavId())
    }

    @Test
    fun withdrawOpensTheBoxDownloadLink() {
        open()
        frag.binding.tvWithdraw.performClick()
        // peekNextStartedActivity waits without consuming the intent; nextStartedActivity then
        // takes it.
        TestSupport.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.endsWith("page/box"))
    }
}
