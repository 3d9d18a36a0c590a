/*
 * Shows a banner carousel and a poster image, both filled from the view model's home info, with
 * the poster opening PrivateDramaActivity. When there are two or more banners, the adapter gets a
 * padded list: a copy of the last banner first, then the real banners, then a copy of the first.
 * Whenever the pager comes to rest on a copy, it jumps without animation to the matching real
 * page. Auto-advance is a runnable on a main-thread handler. It is rescheduled on every page
 * selection and on resume, and cancelled on pause, rebind and view destruction.
 */
package com.quatetia.seeplusearn.ui.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseFragment
import com.quatetia.seeplusearn.data.model.remote.drama.TaoHaoPianBanner
import com.quatetia.seeplusearn.databinding.FragmentTaohaopianBinding
import com.quatetia.seeplusearn.ui.activity.PrivateDramaActivity
import com.quatetia.seeplusearn.ui.adapter.TaoHaoPianBannerAdapter
import com.quatetia.seeplusearn.viewmodel.TaoHaoPianViewModel

/**
 * 套好片列表页
 * - 通过 homeInfo 获取 Banner 与私密剧场封面
 * - 支持无限循环手动滑动、自动轮播、指示器
 */
class TaoHaoPianFragment :
    BaseFragment<FragmentTaohaopianBinding, TaoHaoPianViewModel>() {

    companion object {
        /**
         * Delay in milliseconds before each auto-advance.
         */
        private const val BANNER_INTERVAL = 5000L

        fun newInstance(): TaoHaoPianFragment = TaoHaoPianFragment()
    }

    private val bannerAdapter = TaoHaoPianBannerAdapter { banner -> onBannerClick(banner) }

    private var bannerLoopEnabled = false
    private val bannerHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable does not repost itself. Moving the page fires onPageSelected, which schedules
     * the next run, so this keeps the chain going.
     */
    private val autoScrollRunnable = Runnable {
        val cycleCount = bannerAdapter.itemCount
        if (cycleCount <= 1) return@Runnable

        val currentPos = binding.banner.currentItem
        // With real banners A, B, C the list is [C, A, B, C, A] with count 5. At position 4 (the
        // copy of A) it jumps instantly to 1, the real A, instead of animating past the end.
        if (currentPos == cycleCount - 1) {
            binding.banner.setCurrentItem(1, false)
        } else {
            binding.banner.setCurrentItem(currentPos + 1, true)
        }
    }

    /** 当前实际数据（不含循环收尾项） */
    private val realBanners = mutableListOf<TaoHaoPianBanner>()

    override fun getViewBinding(): FragmentTaohaopianBinding =
        FragmentTaohaopianBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<TaoHaoPianViewModel> =
        TaoHaoPianViewModel::class.java

    override fun initData() {
        super.initData()
        // The adapter and page callback must be in place before loadHomeInfo, so that arriving
        // data has a pager to bind to.
        setupBanner()
        viewModel.loadHomeInfo()
    }

    /** 初始化 Banner */
    private fun setupBanner() {
        binding.banner.adapter = bannerAdapter

        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndicator(position)
                // 页面切换后重置自动轮播计时
                if (bannerLoopEnabled) {
                    bannerHandler.removeCallbacks(autoScrollRunnable)
                    bannerHandler.postDelayed(autoScrollRunnable, BANNER_INTERVAL)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // The jump waits for the idle state so it never interrupts a swipe in progress.
                // With count 5, resting on 0 (the copy of C) moves to 3, and resting on 4 moves to
                // 1.
                if (state == ViewPager2.SCROLL_STATE_IDLE && bannerLoopEnabled) {
                    val itemCount = bannerAdapter.itemCount
                    val currentItem = binding.banner.currentItem
                    if (currentItem == 0) {
                        binding.banner.setCurrentItem(itemCount - 2, false)
                    } else if (currentItem == itemCount - 1) {
                        binding.banner.setCurrentItem(1, false)
                    }
                }
            }
        })
    }

    /**
     * 绑定轮播数据
     * 当 ≥2 张时构建循环列表：[最后一张(假), 原列表..., 第一张(假)]
     */
    private fun bindBanners(banners: List<TaoHaoPianBanner>) {
        // realBanners keeps the unpadded list, and updateIndicator reads its size.
        realBanners.clear()
        realBanners.addAll(banners)

        // Cancels the countdown from the previous data before the list is replaced.
        bannerHandler.removeCallbacks(autoScrollRunnable)

        when {
            banners.isEmpty() -> {
                bannerLoopEnabled = false
                bannerAdapter.setData(emptyList())
                binding.llIndicator.removeAllViews()
            }

            else -> {
                // A single banner is shown as is, with no padding, looping or auto-advance.
                bannerLoopEnabled = banners.size > 1
                val displayBanners = if (bannerLoopEnabled) {
                    buildList {
                        add(banners.last())
                        addAll(banners)
                        add(banners.first())
                    }
                } else {
                    banners.toList()
                }
                bannerAdapter.setData(displayBanners)
                buildIndicator(banners.size)
                if (bannerLoopEnabled) {
                    // Position 1 is the first real banner, because position 0 is the padded copy
                    // of the last one.
                    binding.banner.setCurrentItem(1, false)
                    binding.banner.offscreenPageLimit = 1
                    // Position 1 maps to dot 0. The first auto-advance is then scheduled.
                    updateIndicator(1)
                    bannerHandler.postDelayed(autoScrollRunnable, BANNER_INTERVAL)
                } else {
                    updateIndicator(0)
                }
            }
        }
    }

    /** 根据真实 Banner 数量构建指示器条 */
    private fun buildIndicator(realCount: Int) {
        binding.llIndicator.removeAllViews()
        // One or zero banners get no dots at all.
        if (realCount <= 1) return

        // Converts dp sizes to pixels. At density 2, each dot is 32 by 12 px with 6 px on each
        // side.
        val dp = resources.displayMetrics.density
        val margin = (3 * dp).toInt()
        val width = (16 * dp).toInt()
        val height = (6 * dp).toInt()

        for (i in 0 until realCount) {
            val v = View(requireContext())
            val lp = LinearLayout.LayoutParams(width, height).apply {
                marginStart = margin
                marginEnd = margin
            }
            v.layoutParams = lp
            v.setBackgroundResource(R.drawable.bg_banner_indicator_normal)
            binding.llIndicator.addView(v)
        }
    }

    /** 根据 ViewPager2 的当前 position 更新指示器高亮 */
    private fun updateIndicator(position: Int) {
        val realCount = realBanners.size
        if (realCount <= 1) return

        // Maps a pager position to a dot. With 3 real banners and count 5: 0 gives 2, 4 gives 0,
        // and 2 gives 1.
        val realPos = when {
            !bannerLoopEnabled -> position
            position == 0 -> realCount - 1
            position == bannerAdapter.itemCount - 1 -> 0
            else -> position - 1
        }

        for (i in 0 until binding.llIndicator.childCount) {
            val drawableId = if (i == realPos) R.drawable.bg_banner_indicator_selected
            else R.drawable.bg_banner_indicator_normal
            binding.llIndicator.getChildAt(i).setBackgroundResource(drawableId)
        }
    }

    override fun initObserver() {
        super.initObserver()

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and null
        // home info is ignored.
        viewModel.homeInfo.observe(viewLifecycleOwner) { homeInfo ->
            homeInfo ?: return@observe
            bindBanners(homeInfo.banners)
            // An empty URL skips the load, so the image view keeps whatever it already shows.
            if (homeInfo.privatePosterImageUrl.isNotEmpty()) {
                Glide.with(this)
                    .load(homeInfo.privatePosterImageUrl)
                    .into(binding.ivBannerImage)
            }
        }
    }

    override fun initClick() {
        super.initClick()

        binding.ivBannerImage.setOnClickListener {
            startActivity(Intent(requireContext(), PrivateDramaActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // 仅 loopEnabled 时启动轮播
        if (bannerLoopEnabled) {
            // Returning to the fragment restarts the countdown from a full interval.
            bannerHandler.removeCallbacks(autoScrollRunnable)
            bannerHandler.postDelayed(autoScrollRunnable, BANNER_INTERVAL)
        }
    }

    override fun onPause() {
        super.onPause()
        bannerHandler.removeCallbacks(autoScrollRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token clears every pending callback and message on this handler, so nothing
        // touches the binding after the view is gone.
        bannerHandler.removeCallbacksAndMessages(null)
    }

    private fun onBannerClick(banner: TaoHaoPianBanner) {
        // 暂无跳转逻辑
    }
}
