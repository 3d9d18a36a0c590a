/*
 * Drives VideoPlayDetailsActivity under Robolectric against the test server. Before each test,
 * setUp logs in a brand-new user, stores that user's token where the app reads it, and waits until
 * the ad SDK reports success. open builds the screen with search-result extras and records the
 * controller, so tearDown can pause, stop and destroy it. watch passes the TipDialog reward gate
 * and waits for the expected stream and for playback; row and list supply list rows and server
 * records to the tests. The tests cover episodes, sources, danmaku, favourites, ad unlocks, the
 * daily play limit and recommendations, checking screen state against the server's records.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.StringUtils
import com.quatetia.seeplusearn.data.repository.VideoRepository
import com.quatetia.seeplusearn.lastToast
import com.quatetia.seeplusearn.serverCall
import com.quatetia.seeplusearn.ui.dialog.CoinDoubleDialog
import com.quatetia.seeplusearn.ui.dialog.DanmuSettingDialog
import com.quatetia.seeplusearn.ui.dialog.EditViewDialog
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.ui.dialog.VideoUnlockDialog
import kotlinx.coroutines.runBlocking
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** The details screen opened as a search result opens it, against the replacement server (a fresh user each). */
@RunWith(RobolectricTestRunner::class)
class VideoPlayDetailsTest {
    /**
     * A getter, so each access asks Robolectric for the application it created for the current
     * test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * The server base ends in api/; stripping that and adding site/1/ turns …/api/ into …/site/1/,
     * so title 5's page becomes …/site/1/detail/5.
     */
    private val site get() = TestSupport.server.baseUrl().removeSuffix("api/") + "site/1/"
    /**
     * Reused by list and the direct serverCall requests, so they act as the same user whose token
     * the activity reads from SpUtil.
     */
    private lateinit var token: String
    /**
     * Stays null when a test builds no activity; tearDown only winds down the controller assigned
     * last.
     */
    private var controller: ActivityController<VideoPlayDetailsActivity>? = null

    @Before
    fun setUp() {
        TestSupport.host(app)
        // A random boxId makes the server create a new user for every test, so history, favourites
        // and coins from other tests don't carry over.
        token = serverCall("user/newLogin", """{"boxId":"h9c-${UUID.randomUUID()}"}""")["data"].asJsonObject["token"].asString
        SpUtil.putString(app, "TOKEN", token)
        app.initADSDK()
        // The reward gates in the tests need the ad layer, so the test blocks until
        // initAdSdkSuccess is set.
        TestSupport.waitUntil { App.initAdSdkSuccess }
    }

    @After
    fun tearDown() {
        // The ?. chain skips teardown when no activity was built.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Among the dialogs Robolectric recorded as shown, returns the latest of type T that is still
     * showing, or null, so a dismissed earlier instance never counts.
     */
    private inline fun <reified T : Dialog> shown(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    /** The extras VideoSelectActivity.startDetails sends for a result found on site 1. */
    private fun open(title: Int): VideoPlayDetailsActivity {
        // Title 5, for example, gives a detail_link of …/site/1/detail/5.
        val intent = Intent(app, VideoPlayDetailsActivity::class.java).putExtra("detail_link", site + "detail/$title")
            .putExtra("sourceTitle", "搜索结果").putExtra("id", "1").putExtra("videoSource", "星空").putExtra("sourceIndex", "0")
        // also() stores the controller before setup() runs, so tearDown can still close it if
        // create or resume throws.
        return Robolectric.buildActivity(VideoPlayDetailsActivity::class.java, intent).also { controller = it }.setup().get()
    }

    /** Passes the reward gate (TipDialog, then the rewarded ad) and waits until the player got [media]. */
    private fun VideoPlayDetailsActivity.watch(media: String) {
        TestSupport.waitUntil { shown<TipDialog>() != null }
        // The gate's sure button starts the rewarded ad.
        shown<TipDialog>()!!.findViewById<View>(R.id.sure)!!.performClick()
        // The media name maps to the stream URL the player must be handed: v5-1-1 gives
        // …/media/1800/v5-1-1.m3u8.
        TestSupport.waitUntil { playManage!!.mainUrl == TestSupport.server.baseUrl().removeSuffix("api/") + "media/1800/$media.m3u8" }
        // Waiting on isPlaying as well keeps the caller's next clicks from racing the player's
        // start.
        TestSupport.waitUntil { playManage!!.isPlaying }
    }

    private fun row(list: RecyclerView, position: Int): View {
        // A holder exists only once the RecyclerView has bound that position, so the wait covers
        // data and layout that arrive late.
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Fetches the first page of up to 50 records and keeps each record's sourceUrl.
     */
    private fun list(path: String) =
        serverCall(path, """{"pageNo":1,"pageSize":50}""", token)["data"].asJsonObject["records"].asJsonArray
            .map { it.asJsonObject["sourceUrl"].asString }

    @Test
    fun detailsLoadThenTheFirstEpisodePlaysAfterTheRewardAndDecliningTheGateLeaves() {
        val a = open(5)
        // The details are read only after the gate dialog has appeared.
        TestSupport.waitUntil { shown<TipDialog>() != null }
        assertEquals("雾城疑案", a.binding.nameTv.text.toString())
        assertEquals(2, a.binding.sourceRecyclerView.adapter!!.itemCount)
        // dataBean holds a single page: the labels "1" to "10" followed by "···".
        assertEquals((1..10).map { "$it" } + "···", a.videoLevelAdapter!!.dataBean.single())
        a.watch("v5-1-1")
        // The on-screen video view must render the same player instance that playManage drives.
        assertSame(a.playManage!!.player, a.binding.videoView.player)
        a.findViewById<View>(R.id.next)!!.performClick()
        TestSupport.waitUntil { shown<TipDialog>() != null }
        // Closing the gate instead of confirming it leaves the screen, so the activity is
        // finishing.
        shown<TipDialog>()!!.findViewById<View>(R.id.close)!!.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun nextLevelButtonAndSourceSwitchPlayAfterTheGateAndHistoryReopensTheEpisode() {
        val a = open(5)
        a.watch("v5-1-1")
        // next moves from episode 1 to episode 2 of the same source, v5-1-2.
        a.findViewById<View>(R.id.next)!!.performClick()
        a.watch("v5-1-2")
        // Position 3 of the episode list is episode 4, so the stream becomes v5-1-4.
        row(a.binding.levelRecyclerView, 3).performClick()
        a.watch("v5-1-4")
        // Source row 1 switches to the second source while keeping episode 4, giving v5-2-4.
        row(a.binding.sourceRecyclerView, 1).performClick()
        a.watch("v5-2-4")
        assertEquals("视频源切换成功", lastToast())
        // openPlay on start, endPlay on stop: the history holds the episode; opened from there as CollectActivity does
        controller!!.pause().stop()
        // The history record may land after stop returns, so the server list is polled until it is
        // non-empty.
        TestSupport.waitUntil { list("video/historyList").isNotEmpty() }
        // pageSize 1 takes only the first record of the list.
        val record = serverCall("video/historyList", """{"pageNo":1,"pageSize":1}""", token)["data"].asJsonObject["records"]
            .asJsonArray[0].asJsonObject
        assertEquals(site + "detail/5", record["sourceUrl"].asString)
        // The first activity is destroyed before the second is built; reassigning controller makes
        // tearDown close the new one.
        controller!!.destroy()
        controller = Robolectric.buildActivity(VideoPlayDetailsActivity::class.java, Intent(app, VideoPlayDetailsActivity::class.java)
            .putExtra("detail_link", record["sourceUrl"].asString).putExtra("sourceTitle", record["sourceTitle"].asString)
            .putExtra("id", record["sourceId"].asString).putExtra("sourceIndex", record["sourceIndex"].asString)).setup()
        // Reopened from the history record's fields, the screen plays v5-1-4.
        controller!!.get().watch("v5-1-4")
    }

    @Test
    fun danmakuSentReachesTheServerAndShowsLocallyAndCanBeHidden() {
        val a = open(5)
        a.watch("v5-1-1")
        // Tapping the text box opens EditViewDialog, whose sure button sends the text.
        a.binding.editTxt.performClick()
        val edit = shown<EditViewDialog>()!!
        edit.findViewById<EditText>(R.id.content)!!.setText("好看！")
        edit.findViewById<View>(R.id.sure)!!.performClick()
        // sendBulletCommentsResult turns true once the send succeeded.
        TestSupport.waitUntil { a.viewModel.sendBulletCommentsResult.value == true }
        val view = a.findViewById<DanmakuView>(R.id.sv_danmaku)!!
        // The sent comment is the only visible danmaku right after sending.
        assertEquals(listOf("好看！"), view.currentVisibleDanmakus.collection.map { it.text.toString() })
        // the player's own field sends with the keyboard's action, before any colour was chosen
        a.findViewById<TextView>(R.id.danmu_edit)!!.apply { text = "再看一集"; onEditorAction(EditorInfo.IME_ACTION_SEND) }
        assertEquals(listOf("好看！", "再看一集"), view.currentVisibleDanmakus.collection.map { it.text.toString() })
        a.findViewById<View>(R.id.danmu_set)!!.performClick()
        // color3 picks the third colour, which is stored as #fdcede under DANMUCOLOR.
        shown<DanmuSettingDialog>()!!.findViewById<View>(R.id.color3)!!.performClick()
        assertEquals("弹幕颜色设置成功", lastToast())
        assertEquals("#fdcede", SpUtil.getString(app, "DANMUCOLOR"))
        // editButton hides both the danmaku view and the text box.
        a.binding.editButton.performClick()
        assertFalse(view.isShown)
        assertEquals(View.GONE, a.binding.editTxt.visibility)
    }

    @Test
    fun collectThenUncollectFromTheDetails() {
        val a = open(6)
        TestSupport.waitUntil { shown<TipDialog>() != null }
        val collect = a.findViewById<View>(R.id.collect_ll)!!
        collect.performClick()
        // The same toggle is checked both in the screen's data and in the server's favourite list.
        TestSupport.waitUntil { a.videoDetailsData!!.collect == true }
        assertEquals("已收藏至收藏栏", lastToast())
        assertTrue(site + "detail/6" in list("video/favoriteList"))
        collect.performClick()
        TestSupport.waitUntil { a.videoDetailsData!!.collect == false }
        assertEquals("已取消收藏", lastToast())
        assertFalse(site + "detail/6" in list("video/favoriteList"))
    }

    @Test
    fun whenCoinsAreShortStartAndEndingUnlockByAdAndTheEndingRewardDoubles() {
        // spend the new user's gift coins on unlocks, until the server asks for an ad
        while (!serverCall("video/unlock", """{"currentPosition":400,"totalDuration":1800}""", token)["data"].asJsonObject["needAd"].asBoolean) Unit
        val a = open(7)
        a.watch("v7-1-1")
        // The unlock dialog must pause playback; its button pays with an ad, which the result
        // records as paidBy AD.
        fun unlock(title: String) {
            TestSupport.waitUntil { shown<VideoUnlockDialog>() != null }
            assertEquals(title, shown<VideoUnlockDialog>()!!.findViewById<TextView>(R.id.category_name)!!.text)
            assertFalse(a.playManage!!.isPlaying)
            shown<VideoUnlockDialog>()!!.findViewById<View>(R.id.btn_unlock)!!.performClick()
            TestSupport.waitUntil { shown<VideoUnlockDialog>() == null }
            assertEquals("AD", a.viewModel.unlockResult.value!!.paidBy)
        }
        // seekTo takes milliseconds: 400_000 is 400 s into the 1800 s episode, the currentPosition
        // used while draining coins.
        a.playManage!!.player!!.seekTo(400_000)
        unlock("解锁本次剧集")
        TestSupport.waitUntil { a.playManage!!.isPlaying }
        // 1_000_000 ms is 1000 s into the 1800 s episode, where the ending unlock appears.
        a.playManage!!.player!!.seekTo(1_000_000)
        unlock("高燃大结局")
        TestSupport.waitUntil { shown<CoinDoubleDialog>() != null }
        // tv_continue closes the double offer; playback resumes and a toast reports 60 coins.
        shown<CoinDoubleDialog>()!!.findViewById<View>(R.id.tv_continue)!!.performClick()
        TestSupport.waitUntil { shown<CoinDoubleDialog>() == null && a.playManage!!.isPlaying }
        assertEquals("获得 60 金币", lastToast())
    }

    @Test
    fun overTheDailyPlayLimitOneAdEarnsTheDaysExtraPlayThenTheLimitIsTold() {
        val repo = VideoRepository()
        val page = site + "play/8/1/1"
        runBlocking {
            val html = StringUtils.compressHtml(repo.fetchHtml(page))!!
            // searchPlay is called through the repository until it fails, using up the user's
            // plays for the day before the screen opens.
            while (runCatching { repo.searchPlay(html, "1", page) }.isSuccess) Unit
        }
        val a = open(8)
        TestSupport.waitUntil { a.viewModel.oneAdResult.value != null }
        // oneAdResult arriving means the can-play check has answered, and that answer was false.
        assertEquals(false, a.viewModel.determineWhetherTheVideoCanBePlayedResult.value!!.bool)
        // the one-ad offer and its rewarded ad earn the extra play (incentiveCallback); then the episode's own gate
        TestSupport.waitUntil { shown<TipDialog>() != null }
        shown<TipDialog>()!!.findViewById<View>(R.id.sure)!!.performClick()
        // incentiveCallbackResult turning true is the server granting the extra play.
        TestSupport.waitUntil { a.viewModel.incentiveCallbackResult.value == true }
        a.watch("v8-1-1")
        a.findViewById<View>(R.id.next)!!.performClick()
        // With the extra play used, next is refused: oneAdResult is false and the server's error
        // message is the toast.
        TestSupport.waitUntil { a.viewModel.oneAdResult.value!!.bool == false }
        assertEquals(a.viewModel.apiException.value!!.message, lastToast())
    }

    @Test
    fun recommendationsFillAndOpenTheSearch() {
        val a = open(5)
        val list = a.binding.recommendRecyclerView
        // Title 5 yields six recommendations.
        TestSupport.waitUntil { list.adapter!!.itemCount == 6 }
        row(list, 0).performClick()
        // nextStartedActivity reads the recorded intent without launching VideoSelectActivity.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(VideoSelectActivity::class.java.name, next.component!!.className)
        assertEquals(a.viewModel.randomRecommendationResult.value!![0].title, next.getStringExtra("name"))
    }
}
