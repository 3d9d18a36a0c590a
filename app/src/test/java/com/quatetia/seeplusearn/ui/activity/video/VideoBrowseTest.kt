/*
 * Exercises the video side of the app against the server TestSupport hosts: the home content page,
 * the video tab with its ranking and carousel, search and its paid unlock, title requests,
 * filtering, favourites and history. setUp logs in silently and waits for the ad SDK before any
 * screen is built. The helpers build MainActivity and open the video tab, open the search screen
 * on source id 1, wait for RecyclerView rows before clicking, and find the showing dialog of a
 * type. Expected data comes from VideoRepository calls made straight to the server, and several
 * tests seed the server through it first.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.kwad.sdk.api.KsContentPage
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.data.repository.UserRepository
import com.quatetia.seeplusearn.data.repository.VideoRepository
import com.quatetia.seeplusearn.ui.activity.MainActivity
import com.quatetia.seeplusearn.ui.adapter.video.CollectAdapter
import com.quatetia.seeplusearn.ui.adapter.video.FilterAdapter
import com.quatetia.seeplusearn.ui.adapter.video.HomeSelectAdapter
import com.quatetia.seeplusearn.ui.dialog.CoinDoubleDialog
import com.quatetia.seeplusearn.ui.dialog.QiuFanDialog
import com.quatetia.seeplusearn.ui.dialog.SpecialTagUnlockDialog
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.ui.dialog.UnlockSearchDialog
import com.quatetia.seeplusearn.ui.dialog.VideoTipDialog2
import com.quatetia.seeplusearn.ui.fragment.HomeFragment
import com.quatetia.seeplusearn.ui.fragment.VideoFragment
import com.quatetia.seeplusearn.ui.fragment.VideoLabelFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** Home feed, video tabs, search, request a title, filter, favourites and history, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class VideoBrowseTest {
    /**
     * A getter, so each use asks ApplicationProvider again instead of keeping a value.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val repo = VideoRepository()

    @Before
    fun setUp() {
        TestSupport.host(app)
        // What the start does before the main screen: silent login, then the ad SDK.
        runBlocking { UserRepository().login("0") }
        app.initADSDK()
        TestSupport.waitUntil { App.initAdSdkSuccess }
    }

    /**
     * The last shown dialog of type T that is still showing, or null. Dismissed ones are skipped.
     */
    private inline fun <reified T : Dialog> shown(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    /**
     * Text of the latest toast read through R.id.text, or null when there is none.
     */
    private fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    /**
     * Waits until the row at position is bound, then returns its item view. Rows bind
     * asynchronously, so clicking earlier would hit a null holder.
     */
    private fun row(list: RecyclerView, position: Int): View {
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The first fragment of type T among the activity's top-level fragments, or null.
     */
    private inline fun <reified T : Fragment> MainActivity.page(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Builds MainActivity, taps the video tab, and returns both only after VideoFragment's pager
     * has an adapter.
     */
    private fun videoTab(): Pair<MainActivity, VideoFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tvVideo.performClick()
        TestSupport.waitUntil { main.page<VideoFragment>()?.binding?.viewPager?.adapter != null }
        return main to main.page<VideoFragment>()!!
    }

    /**
     * Opens the search screen with id 1 and returns once the source label list has items.
     */
    private fun selectScreen(): VideoSelectActivity =
        Robolectric.buildActivity(VideoSelectActivity::class.java, Intent(app, VideoSelectActivity::class.java).putExtra("id", "1"))
            .setup().get().also { a -> TestSupport.waitUntil { a.binding.labelRecyclerView.adapter!!.itemCount > 0 } }

    @Test
    fun homeTabLoadsTheContentPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { main.page<HomeFragment>() != null }
        val home = main.page<HomeFragment>()!!
        // Waits until the content page fragment is placed in fl_container, then checks that it was
        // resumed along with its parent.
        TestSupport.waitUntil { home.childFragmentManager.findFragmentById(R.id.fl_container) is KsContentPage.PageFragment }
        assertTrue(home.childFragmentManager.findFragmentById(R.id.fl_container)!!.isResumed)
    }

    @Test
    fun videoTabBuildsOnePagePerTabAndRankOpensSearch() {
        val tabs = runBlocking { repo.videoHome() }.tabs
        val (main, video) = videoTab()
        assertEquals(tabs.size, video.binding.viewPager.adapter!!.itemCount)
        // Tab titles must match the server's tabs in order, read from each tab's custom view.
        assertEquals(tabs.map { it.tabName }, (0 until video.binding.tabLayout.tabCount).map {
            video.binding.tabLayout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_title)!!.text.toString()
        })
        TestSupport.waitUntil { video.childFragmentManager.fragments.filterIsInstance<VideoLabelFragment>().isNotEmpty() }
        val first = video.childFragmentManager.fragments.filterIsInstance<VideoLabelFragment>().first()
        // The ranking of the first tab. Its size is what the first page's rank list must reach.
        val ranking = tabs[0].ranking!!.movies!!.records!!
        TestSupport.waitUntil { first.binding.rankRecyclerView.adapter!!.itemCount == ranking.size }
        // looping carousel: a copy of the last in front, of the first behind
        assertEquals(tabs[0].carousels!!.size + 2, first.binding.banner.adapter!!.itemCount)
        assertEquals(1, first.binding.banner.currentItem)
        TestSupport.waitUntil { first.binding.banner.currentItem == 2 } // auto-advance after 5 s
        // Tapping the first ranked title starts VideoSelectActivity with that title as the name
        // extra.
        row(first.binding.rankRecyclerView, 0).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(VideoSelectActivity::class.java.name, next.component!!.className)
        assertEquals(ranking[0].title, next.getStringExtra("name"))
    }

    @Test
    fun searchReturnsResultsAndA520SearchUnlocksAfterTheRewardedAd() {
        val select = selectScreen()
        // Types the title, starts a search, and waits until the loading dialog closes, which marks
        // the reply as handled.
        fun search() {
            select.binding.searchEt.setText("星河漫游")
            select.binding.search.performClick()
            TestSupport.waitUntil { !select.loadingDialog.isShowing }
        }
        search()
        val results = select.binding.recyclerView.adapter as HomeSelectAdapter
        // The server returns exactly one result for this title.
        assertEquals("星河漫游", results.list.single().name)
        // a result opens details after the tip dialog, on the chosen source
        row(select.binding.recyclerView, 0).performClick()
        shown<VideoTipDialog2>()!!.findViewById<View>(R.id.button)!!.performClick()
        val details = shadowOf(select).nextStartedActivity
        assertEquals(VideoPlayDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(results.list[0].detail_link, details.getStringExtra("detail_link"))
        assertEquals("1", details.getStringExtra("id"))
        // sourceIndex 0 and id 1 are the source the screen was opened with.
        assertEquals("0", details.getStringExtra("sourceIndex"))
        // choosing another source with an empty box searches nothing: the results shown keep their own source
        select.binding.searchEt.setText("")
        select.binding.changeSource.performClick()
        row(select.binding.labelRecyclerView, 1).performClick()
        row(select.binding.recyclerView, 0).performClick()
        shown<VideoTipDialog2>()!!.findViewById<View>(R.id.button)!!.performClick()
        assertEquals("1", shadowOf(select).nextStartedActivity.getStringExtra("id"))
        // free searches, then coins, then the server refuses with 520
        for (i in 1..100) if (shown<UnlockSearchDialog>() == null) search()
        val unlock = shown<UnlockSearchDialog>()!!
        // Emptying the results first shows that the list seen after the unlock comes from a new
        // search.
        results.setList(null)
        unlock.findViewById<View>(R.id.btn_unlock)!!.performClick()
        TestSupport.waitUntil { shown<CoinDoubleDialog>() != null }
        assertEquals("星河漫游", results.list.single().name)
        // the unlock's reward can be doubled by another ad
        shown<CoinDoubleDialog>()!!.findViewById<View>(R.id.tv_continue)!!.performClick()
        TestSupport.waitUntil { shown<CoinDoubleDialog>() == null }
        // The double-coin dialog closes and the success toast is shown.
        assertEquals("金币翻倍成功", lastToast())
    }

    @Test
    fun requestATitleReachesTheServer() {
        val select = selectScreen()
        select.binding.qiufan.performClick()
        val dialog = shown<QiuFanDialog>()!!
        // A random suffix keeps this request apart from any made earlier on the same server.
        val title = "求番" + UUID.randomUUID().toString().take(6)
        dialog.findViewById<EditText>(R.id.content)!!.setText(title)
        dialog.findViewById<View>(R.id.sure)!!.performClick()
        // Passes only once the list returned by the server includes this exact title.
        TestSupport.waitUntil { select.viewModel.requestFanResult.value?.any { it.title == title } == true }
        assertEquals("求番成功，我们尽快为您找到此资源", lastToast())
    }

    @Test
    fun filteringByALabelChangesTheGridAndLoadMoreAppends() {
        val (main, video) = videoTab()
        video.binding.classify.performClick()
        // The filter screen is built from the intent that the classify button started.
        val filter = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val grid = filter.binding.recyclerView.adapter as FilterAdapter
        // Titles as the grid holds them, nulls included. Each loaded page is followed by one null
        // entry, which is why served(...) + null is expected.
        fun titles() = grid.dataBean.map { it?.title }
        val pages = runBlocking { repo.filterCriteria("影视", "影视") }.pageList
        // Page no of 12 records for the given page title, with the other three criteria all set to
        // the same fixed value.
        fun served(page: String, no: Int = 1) = runBlocking { repo.pageFilteringResources(no, 12, page, "全部", "全部", "全部") }.records!!.map { it.title }
        TestSupport.waitUntil { grid.itemCount > 0 }
        assertEquals(served(pages[0].title!!) + null, titles())
        // Tapping the second page label reloads the grid with that page's first results.
        row(filter.binding.recyclerView1, 1).performClick()
        TestSupport.waitUntil { titles() == served(pages[1].title!!) + null }
        // the next page is appended after the first
        val second = served(pages[1].title!!, 2)
        assertTrue(second.isNotEmpty())
        filter.binding.refreshLayout.autoLoadMore()
        // A full first page is 12 records plus its null, 13 items, so more than 13 means the next
        // page was appended.
        TestSupport.waitUntil { grid.itemCount > 13 }
        assertEquals(served(pages[1].title!!) + null + second + null, titles())
    }

    @Test
    fun lockedSpecialTagUnlocksAfterTheRewardedAd() {
        val filter = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        TestSupport.waitUntil { filter.binding.recyclerView.adapter!!.itemCount > 0 }
        // Tapping row 2 of the special tags shows the unlock dialog.
        row(filter.binding.recyclerViewSpecial, 2).performClick()
        shown<SpecialTagUnlockDialog>()!!.findViewById<View>(R.id.btn_unlock)!!.performClick()
        TestSupport.waitUntil { shown<SpecialTagUnlockDialog>() == null }
        // After the reward the unlock is stored under KEY_SPECIAL_UNLOCKED, the lock view is
        // hidden and row 2 is selected.
        assertTrue(SpUtil.getBoolean(filter, filter.KEY_SPECIAL_UNLOCKED, false))
        assertEquals(View.GONE, filter.binding.specialLock.visibility)
        assertEquals(2, filter.specialTagAdapter!!.selectedPos)
    }

    @Test
    fun favouritesDeleteAndHistoryClearChangeWhatTheServerHolds() {
        // Two unique URLs. gone is added last and the list shows it first, so row 0 is the one
        // deleted.
        val (gone, kept) = List(2) { "http://x/" + UUID.randomUUID() }
        runBlocking {
            for (url in listOf(kept, gone)) repo.addCollect("1", url, "收藏$url", "", "0", "第1集")
            // Also seeds one history entry through openPlay and endPlay, for the history tab
            // below.
            repo.endPlay(repo.openPlay(), "历史", "1", "http://h/" + UUID.randomUUID(), "", "0", "第1集")
        }
        val collect = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        val list = collect.binding.recyclerView.adapter as CollectAdapter
        TestSupport.waitUntil { list.dataBean.firstOrNull()?.sourceUrl == gone }
        collect.binding.edit.performClick()
        // In edit mode, selects row 0, asks to delete, then confirms in the TipDialog.
        row(collect.binding.recyclerView, 0).findViewById<View>(R.id.select)!!.performClick()
        collect.binding.delete.performClick()
        shown<TipDialog>()!!.findViewById<View>(R.id.sure)!!.performClick()
        TestSupport.waitUntil { list.dataBean.firstOrNull()?.sourceUrl == kept }
        // The server's favourites keep the other URL and no longer hold the deleted one.
        val favourites = runBlocking { repo.favoriteList(1, 100) }.records!!.map { it.sourceUrl }
        assertTrue(kept in favourites)
        assertFalse(gone in favourites)

        // Tab 1 is the history list. Clearing it and confirming must leave the server with a total
        // of 0 records.
        collect.binding.tabLayout.getTabAt(1)!!.select()
        TestSupport.waitUntil { list.dataBean.isNotEmpty() }
        collect.binding.clear.performClick()
        shown<TipDialog>()!!.findViewById<View>(R.id.sure)!!.performClick()
        TestSupport.waitUntil { list.dataBean.isEmpty() }
        assertEquals(0, runBlocking { repo.historicalRecords(1, 12) }.total)
    }

    @Test
    fun openingFromHistoryStartsOnTheHistoryList() {
        val url = "http://h/" + UUID.randomUUID()
        runBlocking { repo.endPlay(repo.openPlay(), "历史", "1", url, "", "0", "第2集") }
        val (main, video) = videoTab()
        video.binding.history.performClick()
        val collect = Robolectric.buildActivity(CollectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Opening from the history button starts on tab 1, with the clear button visible.
        assertEquals(1, collect.binding.tabLayout.selectedTabPosition)
        assertEquals(View.VISIBLE, collect.binding.clear.visibility)
        val list = collect.binding.recyclerView.adapter as CollectAdapter
        TestSupport.waitUntil { list.dataBean.isNotEmpty() }
        // The entry just seeded is shown first.
        assertEquals(url, list.dataBean.first().sourceUrl)
        assertNotNull(collect.binding.tabLayout.getTabAt(1))
    }
}
