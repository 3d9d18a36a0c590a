/*
 * Drives the private-drama screens under Robolectric against the server that TestSupport hosts:
 * the poster banner, category unlocks through the pay and ad dialogs, the drama list and the
 * player. setUp logs in silently and waits for the ad SDK, so every test starts with a user and
 * ads ready. Each test builds an activity, clicks its views and waits with TestSupport.waitUntil
 * for asynchronous work to land. Dialogs are found through ShadowDialog's record of shown dialogs,
 * and launched screens through the shadow's started-intent queue. DramaRepository calls made
 * straight to the server seed state or give the expected values, so what the screens show is
 * checked against what the server holds.
 */
package com.quatetia.seeplusearn.ui.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.data.repository.DramaRepository
import com.quatetia.seeplusearn.data.repository.UserRepository
import com.quatetia.seeplusearn.manager.PrivateDramaUnlockManager
import com.quatetia.seeplusearn.ui.dialog.PrivateDramaPayDialog
import com.quatetia.seeplusearn.ui.dialog.PrivateDramaVideoDialog
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.ui.fragment.TaoHaoPianFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** TaoHaoPian page, staged unlocks, drama list and playback, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class PrivateDramaTest {
    /**
     * One repository for the whole class, used outside any screen to seed the server or read the
     * values a test expects.
     */
    private val repo = DramaRepository()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Runs before any request in setUp, because the login and the ad SDK start below go
        // through the same host.
        TestSupport.host(app)
        // What the start does before any of these screens: silent login, then the ad SDK.
        runBlocking { UserRepository().login("0") }
        app.initADSDK()
        // setUp returns only once App.initAdSdkSuccess is true, because the tests show ad-driven
        // dialogs.
        TestSupport.waitUntil { App.initAdSdkSuccess }
    }

    /**
     * Returns the most recently shown dialog of type T that is still showing, or null. Dialogs
     * that were shown and then dismissed are skipped, so a closed pay dialog is not taken for a
     * later one.
     */
    private inline fun <reified T : Dialog> shown(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    /**
     * The category list binds its rows asynchronously, and findViewHolderForAdapterPosition
     * returns null for a row that is not bound yet, so the helper waits before it clicks.
     */
    private fun clickCategory(activity: PrivateDramaActivity, position: Int) {
        TestSupport.waitUntil { activity.binding.recyclerView.findViewHolderForAdapterPosition(position) != null }
        activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun taoHaoPianShowsServerBannersAndPosterOpensPrivateDramas() {
        // The expected banners come straight from the server, so the test holds for whatever it
        // serves.
        val banners = runBlocking { repo.taohaopianHome() }.banners
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TaoHaoPianFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The indicator row gets one dot per banner, so a child count equal to the server's list
        // means the banners are bound.
        TestSupport.waitUntil { fragment.binding.llIndicator.childCount == banners.size }
        // looping list: a copy of the last in front, of the first behind
        assertEquals(banners.size + 2, fragment.binding.banner.adapter!!.itemCount)
        // Index 1 is the first real banner, just past the leading copy. For example, with 3
        // banners the adapter holds 5 items and starts at 1.
        assertEquals(1, fragment.binding.banner.currentItem)
        fragment.binding.ivBannerImage.performClick()
        // nextStartedActivity pops the intent that tapping the poster queued on the host.
        assertEquals(PrivateDramaActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun categoryUnlockedByItsAdsOpensTheList() {
        val activity = Robolectric.buildActivity(PrivateDramaActivity::class.java).setup().get()
        clickCategory(activity, 0) // 甜宠, id 1
        TestSupport.waitUntil { shown<PrivateDramaPayDialog>() != null }
        // turning down the first offer brings the ad task
        shown<PrivateDramaPayDialog>()!!.findViewById<View>(R.id.iv_close)!!.performClick()
        // Closing the pay dialog shows the video dialog at once, so it is fetched without waiting.
        val videoDialog = shown<PrivateDramaVideoDialog>()!!
        val progress = videoDialog.findViewById<TextView>(R.id.tv_content)!!
        // Three ad rewards are needed. After each click the loop waits until the progress reads
        // (i/3), or until the dialog has closed, which is why the wait also accepts a dialog that
        // is no longer showing.
        for (i in 1..3) {
            videoDialog.findViewById<View>(R.id.btn_unlock)!!.performClick()
            TestSupport.waitUntil { progress.text.contains("($i/3)") || !videoDialog.isShowing }
        }
        // peek leaves the intent in the queue, so the next line can pop it and check it.
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PrivateDramaListActivity::class.java.name, next.component!!.className)
        // The unlock is checked three ways: the categoryId extra passed on, the local unlock
        // manager, and the server's own answer for category 1.
        assertEquals(1L, next.getLongExtra("categoryId", 0))
        assertTrue(PrivateDramaUnlockManager.isCategoryUnlocked(1))
        assertTrue(runBlocking { repo.clickPrivateUnlock(1) }.categoryUnlocked)
    }

    @Test
    fun paidOfferCreatesAnOrderButUnpaidKeepsTheCategoryLocked() {
        val activity = Robolectric.buildActivity(PrivateDramaActivity::class.java).setup().get()
        clickCategory(activity, 1) // 逆袭, id 2
        TestSupport.waitUntil { shown<PrivateDramaPayDialog>() != null }
        shown<PrivateDramaPayDialog>()!!.findViewById<View>(R.id.btn_unlock)!!.performClick()
        // createOrderResult holds a Result, and getOrThrow fails the test if the order request
        // failed.
        TestSupport.waitUntil { activity.viewModel.createOrderResult.value != null }
        val order = activity.viewModel.createOrderResult.value!!.getOrThrow()
        assertTrue(order.orderId.isNotEmpty())
        // The payment data must carry the order id inside it.
        assertTrue(order.paymentData.contains(order.orderId))
        // the Alipay stand-in answers unpaid (cancelled): no confirmation, nothing unlocked
        TestSupport.waitUntil { shadowOf(android.os.Looper.getMainLooper()).isIdle && lastToast() == "已取消支付" }
        // With no payment there is no confirm result, the server reports the order unpaid, and
        // category 2 stays locked both locally and on the server.
        assertNull(activity.viewModel.confirmPayResult.value)
        assertFalse(runBlocking { repo.confirmPrivateDramaPay(order.orderId) }.paid)
        assertFalse(PrivateDramaUnlockManager.isCategoryUnlocked(2))
        assertFalse(runBlocking { repo.clickPrivateUnlock(2) }.categoryUnlocked)
        // No screen was started, because the list opens only after an unlock.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Reads the text of the latest toast through its R.id.text view. It is null when no toast was
     * shown or the toast has no such view.
     */
    private fun lastToast(): String? =
        org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    @Test
    fun listOpensDramaPlayWithTheDramasExtras() {
        // Unlocks category 3 on the server with three distinct ad ids, so the list and player
        // tests have dramas to load.
        runBlocking { repo.unlockByAd(3, List(3) { UUID.randomUUID().toString() }) }
        val dramas = runBlocking { repo.listByCategory(3) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), PrivateDramaListActivity::class.java)
            .putExtra("categoryId", 3L).putExtra("categoryName", "悬疑")
        val activity = Robolectric.buildActivity(PrivateDramaListActivity::class.java, intent).setup().get()
        assertEquals("悬疑", activity.binding.tvTitle.text.toString())
        // Waiting for the last row means the list is fully bound before row 1 is clicked.
        TestSupport.waitUntil { activity.binding.recyclerView.findViewHolderForAdapterPosition(dramas.size - 1) != null }
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DramaPlayActivity::class.java.name, next.component!!.className)
        // Each extra the player receives must equal the matching field of the second drama, as the
        // server returned it.
        val d = dramas[1]
        assertEquals(d.episodeVideoUrl, next.getStringExtra("videoUrl"))
        assertEquals(d.dramaTitle, next.getStringExtra("title"))
        assertEquals(d.totalEpisodes, next.getIntExtra("totalEpisodes", 0))
        assertEquals(d.heatValue, next.getLongExtra("heatValue", 0))
        assertEquals(d.tags, next.getStringExtra("tags"))
    }

    @Test
    fun playbackStartsOnlyAfterTheReward() {
        runBlocking { repo.unlockByAd(3, List(3) { UUID.randomUUID().toString() }) }
        val d = runBlocking { repo.listByCategory(3) }.first()
        val intent = Intent(ApplicationProvider.getApplicationContext(), DramaPlayActivity::class.java)
            .putExtra("videoUrl", d.episodeVideoUrl).putExtra("title", d.dramaTitle)
        val controller = Robolectric.buildActivity(DramaPlayActivity::class.java, intent).setup()
        val activity = controller.get()
        // The reward tip is already showing once setup() returns. Until the tip is confirmed there
        // is no player.
        val tip = shown<TipDialog>()!!
        assertNull(activity.binding.videoView.player)
        tip.findViewById<View>(R.id.sure)!!.performClick()
        TestSupport.waitUntil { activity.binding.videoView.player != null }
        assertTrue(activity.binding.videoView.player!!.playWhenReady)
        assertEquals(d.dramaTitle, activity.binding.titleTv.text.toString())
        // Runs the rest of the lifecycle, so the activity that holds a player ends the way it
        // would on exit.
        controller.pause().stop().destroy()
    }

    @Test
    fun closingTheRewardTipLeavesNoPlayer() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DramaPlayActivity::class.java)
            .putExtra("videoUrl", "http://127.0.0.1/media/120/d301-1.m3u8")
        val activity = Robolectric.buildActivity(DramaPlayActivity::class.java, intent).setup().get()
        // Closing the tip instead of confirming it finishes the screen, and no player is ever
        // created.
        shown<TipDialog>()!!.findViewById<View>(R.id.close)!!.performClick()
        assertTrue(activity.isFinishing)
        assertNull(activity.binding.videoView.player)
    }
}
