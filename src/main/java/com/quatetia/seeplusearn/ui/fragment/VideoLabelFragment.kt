/*
 * Renders one video tab from TabIdData that newInstance stores in the arguments as Gson JSON: a
 * looping, auto-advancing carousel of BannerFragment pages with a dot indicator, a horizontal
 * ranking row and a vertical list of blocks. initData reads the arguments, attaches the adapters
 * and calls setVideoHome, which fills the carousel, the indicator and both lists; pull-to-refresh
 * calls it again with the same data. The page callback and bannerHandler share pager and banners
 * to wrap around at the ends and time each advance. Touch and scroll states on the ranking row go
 * to labelScrollListener, and item clicks open VideoSelectActivity with this tab's id.
 */
package com.quatetia.seeplusearn.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseBlockFragment
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.data.model.remote.video.RecordsData
import com.quatetia.seeplusearn.data.model.remote.video.TabIdData
import com.quatetia.seeplusearn.databinding.FragmentVideoLabelBinding
import com.quatetia.seeplusearn.ui.activity.video.FilterActivity
import com.quatetia.seeplusearn.ui.activity.video.VideoSelectActivity
import com.quatetia.seeplusearn.ui.adapter.video.ComicLabelViewPagerAdapter
import com.quatetia.seeplusearn.ui.adapter.video.HomeBottomAdapter
import com.quatetia.seeplusearn.ui.adapter.video.HomeRankAdapter
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.VideoLabelViewModel
import com.google.gson.Gson
import kotlin.math.abs

class VideoLabelFragment : BaseBlockFragment<FragmentVideoLabelBinding, VideoLabelViewModel>() {
    /**
     * Last selected ViewPager2 position, placeholders included; the handler advances from it and
     * the idle check compares it with both ends.
     */
    private var pager = 0
    /**
     * Auto-advance delay in milliseconds.
     */
    private val bannerTime = 5000
    /**
     * The list object given to the carousel adapter in initData; setVideoHome clears and refills
     * it in place rather than replacing it.
     */
    private val banners: MutableList<Fragment> = ArrayList()
    private var tabIdData: TabIdData? = null
    /**
     * Passed to each BannerFragment and, when non-null, put as the "id" extra on both
     * VideoSelectActivity launches.
     */
    private var id: String? = null
    private var title: String? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var homeRankAdapter: HomeRankAdapter? = null
    private var homeBottomAdapter: HomeBottomAdapter? = null
    /**
     * Set by the host; gets false while the ranking row is touched, dragged or flinging, and true
     * once it is released or idle.
     */
    var labelScrollListener: LabelScrollListener? = null

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    /** Message 1 is the carousel's 5 s auto-advance; this fragment's own, so tabs don't cancel each other. */
    private val bannerHandler = Handler(Looper.getMainLooper()) { binding.banner.currentItem = pager + 1; true }
    /** Refreshes call setVideoHome again; the page callback is added once per view. */
    private var bannerCallbackAdded = false
    override fun getViewBinding(): FragmentVideoLabelBinding =
        FragmentVideoLabelBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<VideoLabelViewModel> =
        VideoLabelViewModel::class.java

    private val gson = Gson()

    /**
     * Parsed once from the JSON written by newInstance; null when the argument is absent.
     */
    private val detailsBeanArg: TabIdData? by lazy {
        arguments?.getString(ARG_TAB_DATA)?.let { json ->
            gson.fromJson(json, TabIdData::class.java)
        }
    }

    private val titleArg: String by lazy {
        arguments?.getString(ARG_TITLE) ?: ""
    }

    private val idArg: String by lazy {
        arguments?.getString(ARG_ID) ?: ""
    }

    /**
     * setVideoHome and the listeners in initClick reach the adapters through safe calls, so they
     * do nothing until the adapters are created here.
     */
    override fun initData() {
        super.initData()

        tabIdData = detailsBeanArg
        title = titleArg
        id = idArg

        val horizontalLayoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        homeRankAdapter = HomeRankAdapter(requireActivity())
        binding.rankRecyclerView.layoutManager = horizontalLayoutManager
        binding.rankRecyclerView.adapter = homeRankAdapter
        linearLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        homeBottomAdapter = HomeBottomAdapter(requireActivity())
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = homeBottomAdapter

        binding.banner.apply {
            adapter = ComicLabelViewPagerAdapter(childFragmentManager, lifecycle, banners)
            // Saving is off, so the pager does not restore a saved page over the start page that
            // setVideoHome sets.
            isSaveEnabled = false
        }

        setVideoHome()


    }



    override fun initObserver() {
        super.initObserver()

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initClick() {
        super.initClick()
        // Down position of the current gesture, kept between events by the touch listener below.
        var downX = 0f
        var downY = 0f
        binding.rankRecyclerView.setOnTouchListener { view, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    labelScrollListener?.scroll(false)
                    // Claims the gesture for the row at once; the move branch may hand it back to
                    // the parent.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(event.x - downX)
                    val dy = abs(event.y - downY)
                    // Horizontal drags stay in the row and vertical ones go to the parent: dx 30,
                    // dy 10 keeps the row; dx 5, dy 20 lets the parent scroll.
                    view.parent.requestDisallowInterceptTouchEvent(dx > dy)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    labelScrollListener?.scroll(true)
                }
            }

            // Returning false lets the RecyclerView still handle the event and scroll.
            false
        }
        // Both row click handlers open VideoSelectActivity with the clicked name and this tab's
        // id, each extra added only when non-null.
        homeBottomAdapter?.mOnItemClickListener = (object : HomeBottomAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, parent: Int, position: Int, name: String?) {
                val context = requireActivity()
                val intent = Intent(context, VideoSelectActivity::class.java)
                name?.let { intent.putExtra("name", it) }
                id?.let { intent.putExtra("id", it) }
                context.startActivity(intent)
            }

            override fun onMoreClick() {
                LogUtil.d("HomeBottomAdapter", "FilterActivity")
                val context = requireActivity()
                context.startActivity(Intent(context, FilterActivity::class.java))
            }

            // Fills an ad slot of the list with the global native ad for the play-list trigger and
            // passes App.isVip along.
            override fun addAdsView(adsView: FrameLayout, position: Int) {
                AdShowManager.showGlobalNativeAd(
                    requireActivity(),
                    adsView,
                    object : NativeAdStateDelegate(
                        adsViewModel,
                        AdTrigger.PLAY_List_NATIVE.value
                    ) {},
                    App.isVip
                )
            }
        })
        homeRankAdapter?.setOnItemClickListener(object : HomeRankAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, name: String?) {
                val context = requireActivity()
                val intent = Intent(context, VideoSelectActivity::class.java)
                name?.let { intent.putExtra("name", it) }
                id?.let { intent.putExtra("id", it) }
                context.startActivity(intent)
            }

        })

        // Complements the touch listener: dragging and settling report false and idle reports
        // true, so the host also learns of a fling that goes on after the finger lifts.
        binding.rankRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> { // 滚动停止
                        labelScrollListener?.scroll(true)
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> { // 手指拖动中
                        labelScrollListener?.scroll(false)
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> { // 触发滑动（释放后惯性滑动）
                        labelScrollListener?.scroll(false)
                    }
                }
            }

        })

        // Rebuilds from the tabIdData already held, with no new fetch here, and only when a title
        // was given; the refresh header is closed either way.
        binding.refreshLayout.setOnRefreshListener {
            if (!TextUtils.isEmpty(title)) {
                setVideoHome()
            }
            it.finishRefresh()
        }

        binding.classicsHeader.setEnableLastTime(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending auto-advance so it does not run against the destroyed view, and clears
        // the flag so the next view's pager gets its callback.
        bannerHandler.removeMessages(1)
        bannerCallbackAdded = false
    }

    /**
     * Rebuilds every section from tabIdData: carousel pages, indicator dots, block list and
     * ranking row; it may run again on refresh because the page callback is registered once per
     * view.
     */
    fun setVideoHome() {
            banners.clear()
            // A null tabIdData or carousel list gives no banner pages. Every carousel item becomes
            // one banner page, in order.
            for (i in 0 until (tabIdData?.carousels?.size ?: 0)) {
                val bannerFragment =
                    BannerFragment.newInstance(tabIdData?.carousels?.get(i), id)
                banners.add(bannerFragment)
            }
            // With two or more items the pages become [last, real..., first]: items c0, c1, c2
            // give c2, c0, c1, c2, c0. One item gives a single page and none an empty list.
            if ((tabIdData?.carousels?.size ?: 0) > 1) {
                val bannerFragment =
                    BannerFragment.newInstance(tabIdData?.carousels?.get(0), id)
                banners.add(banners.size, bannerFragment)
                val bannerFragment1 =
                    BannerFragment.newInstance(tabIdData?.carousels?.get(tabIdData?.carousels?.size!! - 1), id)
                banners.add(0, bannerFragment1)
            }

            // 无限轮播：滑到首尾的占位项时，无动画跳回对应的真实项
            if (!bannerCallbackAdded) binding.banner.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Records the page, moves the dot and restarts the 5 s timer, so a manual swipe
                // waits a full interval before the next advance.
                override fun onPageSelected(curPosition: Int) {
                    super.onPageSelected(curPosition)
                    pager = curPosition
                    updateBannerIndicator(curPosition)
                    bannerHandler.removeMessages(1)
                    bannerHandler.sendEmptyMessageDelayed(1, bannerTime.toLong())
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Waits for idle so the jump comes after the slide ends; the unanimated jump
                    // shows no change because each placeholder holds the same item as its target.
                    // With 5 pages, position 0 jumps to 3 and position 4 jumps to 1.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // 向左滑动到第一项（占位项）时，瞬间切换到倒数第二项（最后一个真实项）
                        if (pager== 0) {
                            binding.banner.setCurrentItem(
                                banners.size - 2,
                                false
                            )
                        }
                        // 向右滑动到最后一项（占位项）时，瞬间切换到第二项（第一个真实项）
                        if (pager == banners.size - 1) {
                            binding.banner.setCurrentItem(
                                1,
                                false
                            )
                        }
                    }
                }
            })
            bannerCallbackAdded = true

            // 设置初始项（第一个真实项，索引1）
            if (banners.size > 1) {
                // Starts on the first real item; the offscreen limit keeps every page created,
                // both placeholders included.
                binding.banner.setCurrentItem(1, false)
                binding.banner.offscreenPageLimit = banners.size
            }

            // Schedules the first advance; onPageSelected schedules each one after that.
            bannerHandler.sendEmptyMessageDelayed(1, bannerTime.toLong())


            // Item count without placeholders; the indicator uses it to map pager positions.
            realBannerCount = tabIdData?.carousels?.size ?: 0
            buildBannerIndicator(realBannerCount)
            if (realBannerCount > 1) {
                updateBannerIndicator(binding.banner.currentItem)
            }

            // Keeps only records with both a title and an image URL, for the block lists and the
            // ranking row alike.
            val pred = { item: RecordsData ->
                !item.title.isNullOrEmpty() && !item.imageUrl.isNullOrEmpty()
            }
            // Copies each block and category with filtered records instead of changing the data in
            // place; null records become an empty list, while a null movies stays null.
            tabIdData?.kingkongBlocks?.let { blocks ->
                homeBottomAdapter?.setList(
                    blocks.map { b ->
                        b.copy(categories = b.categories.map { c ->
                            c.copy(movies = c.movies?.copy(records = c.movies?.records?.filter(pred)?.toMutableList() ?: mutableListOf()))
                        }.toMutableList())
                    }.toMutableList()
                )
                homeBottomAdapter?.notifyDataSetChanged()
            }
            // A missing ranking passes null to the adapter.
            homeRankAdapter?.setList(tabIdData?.ranking?.movies?.records?.filter(pred))
            homeRankAdapter?.notifyDataSetChanged()

    }

    /**
     * Implemented by the host; see labelScrollListener for when each value is sent.
     */
    interface LabelScrollListener {
        fun scroll(isScroll: Boolean)
    }

    private var realBannerCount = 0

    /**
     * 构建Banner指示器：为每个真实项添加一个原生View圆点
     */
    private fun buildBannerIndicator(realCount: Int) {
        binding.llIndicator.removeAllViews()
        // One item or none gets no dots, matching the early return in updateBannerIndicator.
        if (realCount <= 1) return
        val ctx = requireContext()
        val density = resources.displayMetrics.density
        // Sizes are dp converted to pixels: at density 2.0 each dot is 32 by 12 px with 6 px on
        // each side.
        val gapPx = (3 * density).toInt()
        val dotPx = (16 * density).toInt()
        val dotH = (6 * density).toInt()
        for (i in 0 until realCount) {
            val v = View(ctx)
            val lp = LinearLayout.LayoutParams(dotPx, dotH).apply {
                marginStart = gapPx
                marginEnd = gapPx
            }
            v.layoutParams = lp
            v.setBackgroundResource(R.drawable.bg_banner_indicator_normal)
            binding.llIndicator.addView(v)
        }
    }

    /**
     * 更新指示器选中状态，将ViewPager position映射到真实项索引
     */
    private fun updateBannerIndicator(position: Int) {
        if (realBannerCount <= 1) return
        // Only the padded list, longer than the real count, needs mapping: with 3 items, position
        // 0 is dot 2, position 4 is dot 0 and position 2 is dot 1.
        val realPos = if (banners.size > realBannerCount) {
            if (position == 0) realBannerCount - 1
            else if (position == banners.size - 1) 0
            else position - 1
        } else {
            position
        }
        // Selects one dot and resets all others, so the previous selection does not stay lit.
        for (i in 0 until binding.llIndicator.childCount) {
            val bg = if (i == realPos) R.drawable.bg_banner_indicator_selected
            else R.drawable.bg_banner_indicator_normal
            binding.llIndicator.getChildAt(i).setBackgroundResource(bg)
        }
    }


    companion object {
        private const val ARG_TAB_DATA = "arg_tab_data"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_ID = "arg_id"

        /**
         * Stores the tab data as JSON so it fits in the arguments Bundle, which Android keeps when
         * it recreates the fragment.
         */
        fun newInstance(
            tabIdData: TabIdData?,
            title: String?,
            id: String?
        ): VideoLabelFragment {
            val fragment = VideoLabelFragment()
            val args = Bundle()
            // Uses the new instance's Gson; detailsBeanArg parses it back into TabIdData.
            args.putString(ARG_TAB_DATA, fragment.gson.toJson(tabIdData))
            args.putString(ARG_TITLE, title)
            args.putString(ARG_ID, id)
            fragment.arguments = args
            return fragment
        }
    }
}
