package com.quatetia.seeplusearn.view.treasure

import android.app.Dialog
import com.quatetia.seeplusearn.EarnTestSupport
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.data.repository.WangZhuanRepository
import com.quatetia.seeplusearn.ui.activity.MainActivity
import com.quatetia.seeplusearn.ui.dialog.BigTreasure2Dialog
import com.quatetia.seeplusearn.ui.dialog.BigTreasureDialog
import com.quatetia.seeplusearn.ui.dialog.SmallTreasureDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * TreasureFloatManager lives for the whole process and starts once, when Main first resumes. The extra
 * instrumentedPackages entry (a package that is instrumented anyway) only gives this class a sandbox of its own, i.e.
 * a fresh process, so other tests' activities can't have started it already.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quatetia.seeplusearn.view.treasure"])
class TreasureFloatManagerTest {
    private lateinit var main: ActivityController<MainActivity>
    private val savedUrl: String? = System.getProperty("api.base.url")
    private val repo = WangZhuanRepository()

    @After
    fun tearDown() {
        if (::main.isInitialized) EarnTestSupport.close(main)
        // this sandbox's server must not stay the one other sandboxes' apps reach
        if (savedUrl == null) System.clearProperty("api.base.url") else System.setProperty("api.base.url", savedUrl)
    }

    private fun coins() = runBlocking { repo.profile().coinBalance }

    /**
     * Lets watching time pass (heartbeats every 15 s) until a dialog of type [T] shows. The server counts a round by
     * its own (real) clock between beats, so the round's time is first taken as watched there; the next beat issues
     * the box and the float fills by the looper's clock.
     */
    private inline fun <reified T : Dialog> next(): T {
        EarnTestSupport.setServerUser("boxAcc", 120)
        TestSupport.waitUntil(timeoutMs = 60_000, step = Duration.ofSeconds(1)) {
            ShadowDialog.getLatestDialog().let { it is T && it.isShowing }
        }
        return ShadowDialog.getLatestDialog() as T
    }

    @Test
    fun heartbeatsFillSmallBoxesThenTheBigBoxIsClaimedWithItsAd() {
        System.setProperty("api.base.url", TestSupport.server.baseUrl())
        main = EarnTestSupport.openEarnTab().first
        val start = coins()

        // first round: the small box is claimed on its own and doubled with an ad
        val small = next<SmallTreasureDialog>()
        assertEquals("恭喜获得30金币", small.binding.smallCoinText.text.toString())
        assertEquals("60", small.binding.smallDoubleCoin.text.toString())
        assertEquals(start + 30, coins())
        small.binding.doubleCommit.performClick()
        TestSupport.waitUntil { coins() == start + 60 }
        assertFalse(small.isShowing)

        // two more small boxes, kept single
        repeat(2) { next<SmallTreasureDialog>().binding.close.performClick() }
        assertEquals(start + 120, coins())

        // then the big box: its ad claims it, a second ad doubles it
        next<BigTreasureDialog>().binding.commit.performClick()
        val big = next<BigTreasure2Dialog>()
        assertEquals("恭喜获得200金币", big.binding.bigCoinText.text.toString())
        assertEquals(start + 320, coins())
        big.binding.doubleCommit.performClick()
        TestSupport.waitUntil { coins() == start + 520 }
        assertEquals(0, TreasureStateHolder.liveState.value!!.state)
    }
}
