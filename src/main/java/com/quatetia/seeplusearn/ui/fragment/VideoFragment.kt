/*
 * Fetches the video home data and turns each tab it returns into a VideoLabelFragment page, hosted
 * in a ViewPager2 that is linked to the TabLayout. initData starts the request, and the observer
 * builds the pages, the adapter and the tab mediator only once a result arrives. Each tab uses a
 * custom view with a selected style and an unselected style. The index of the current page is kept
 * so the search button can pass that tab's id on.
 */
package com.quatetia.seeplusearn.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseFragment
import com.quatetia.seeplusearn.common.extensions.setOnSafeClickListener
import com.quatetia.seeplusearn.data.model.remote.video.TabIdData
import com.quatetia.seeplusearn.databinding.FragmentVideoBinding
import com.quatetia.seeplusearn.ui.activity.video.CollectActivity
import com.quatetia.seeplusearn.ui.activity.video.FilterActivity
import com.quatetia.seeplusearn.ui.activity.video.VideoSelectActivity
import com.quatetia.seeplusearn.ui.adapter.video.ComicLabelViewPagerAdapter
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.VideoViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class VideoFragment : BaseFragment<FragmentVideoBinding, VideoViewModel>() {

    companion object {
        fun newInstance(): VideoFragment {
            return VideoFragment()
        }
    }

    private val TAG = "VideoFragment"
    /**
     * Child pages in tab order. The adapter gets this same list, so fragment i belongs to the tab
     * at index i of data.tabs.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Stays null until the first result arrives. Click handlers read it with safe calls, so a
     * click before loading finishes simply sends no tab id.
     */
    private var tabIdDataList: List<TabIdData>? = null
    /**
     * Index of the page currently shown, set by onPageSelected. It starts at 0, which matches the
     * first tab being styled as selected.
     */
    var page = 0
    /**
     * Taken from App on first access instead of being created by this fragment.
     */
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    override fun getViewBinding(): FragmentVideoBinding {
        return FragmentVideoBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<VideoViewModel> {
        return VideoViewModel::class.java
    }

    override fun initData() {
        super.initData()
        // Only starts the request. The result comes back through videoHomePageResult, which
        // initObserver handles.
        viewModel.videoHome()
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.videoHomePageResult.observe(this) { data ->
            // 设置标签
            tabIdDataList = data.tabs
            // Builds one page per tab. An empty tab list gives no pages and no tabs.
            for (i in 0 until tabIdDataList?.size!!) {
                val categoryData = tabIdDataList?.get(i)
                val title = tabIdDataList?.get(i)?.tabName
                val id = tabIdDataList?.get(i)?.tabId

                val fragment = VideoLabelFragment.newInstance(categoryData, title, id)
                // The child page decides whether the user may swipe the pager. scroll(false) turns
                // off user swipes on viewPager and scroll(true) turns them back on.
                fragment.labelScrollListener = (object :VideoLabelFragment.LabelScrollListener {
                    override fun scroll(scroll: Boolean) {
                        binding.viewPager.isUserInputEnabled = scroll
                    }

                })

                fragments.add(fragment)
            }

            // Set only after the list is filled, so the adapter sees every page from the start.
            binding.viewPager.adapter = ComicLabelViewPagerAdapter(
                childFragmentManager,
                lifecycle,
                fragments
            )

            // Stops the pager from saving or restoring its own state onto this newly built
            // adapter.
            binding.viewPager.isSaveEnabled = false

            // Keeps page in step with the pager, whether the change came from a swipe or a tab
            // tap.
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    page = position
                    Log.e("viewpager", "" + page)
                }
            })

            // attach() creates one tab per adapter item and calls onConfigureTab for each
            // position. The titles come from data.tabs[position], so the pages and the tabs line
            // up by index.
            TabLayoutMediator(binding.tabLayout, binding.viewPager,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        // 自定义标签视图
                        tab.setCustomView(R.layout.tab_video_item)
                        val customView = tab.customView
                        val title = customView?.findViewById<TextView>(R.id.tab_title)

                        // 设置标签文字
                        title?.text = data.tabs[position].tabName

                        // 设置标签样式
                        val isSelected = position == 0 // 默认第一个选中
                        title?.setTextColor(
                            if (isSelected) "#181818".toColorInt()
                            else "#9F9F9F".toColorInt()
                        )
                        title?.textSize =
                            if (isSelected) 19f else 16f
                        title?.setTypeface(
                            null, if (isSelected) Typeface.BOLD
                            else Typeface.NORMAL
                        )

                        // 设置指示器显示状态
                        tab.customView?.let {
                            val indicator = it.findViewById<ImageView>(R.id.tab_indicator)
                            // The lookup can return null, so the indicator is only changed when
                            // the view is present in the layout.
                            if (indicator != null) {
                                if (isSelected) {
                                    indicator.visibility = View.VISIBLE
                                } else {
                                    // INVISIBLE keeps the indicator's space in the layout, so the
                                    // tab does not change size when its state changes.
                                    indicator.visibility =
                                        View.INVISIBLE
                                }
                            }
                        }
                    }
                }).attach()

            // Uses the same colours, sizes, typefaces and indicator states as onConfigureTab. If
            // one is changed, the other must match, or tabs will look different after a selection.
            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val customView = tab.customView
                    val title = customView?.findViewById<TextView>(R.id.tab_title)
                    title?.setTextColor("#181818".toColorInt())
                    title?.textSize = 19f
                    title?.setTypeface(null, Typeface.BOLD)
                    tab.customView?.let {
                        val indicator = it.findViewById<ImageView>(R.id.tab_indicator)
                        if (indicator != null) {
                            indicator.visibility = View.VISIBLE
                        }
                    }

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val customView = tab.customView
                    val title = customView?.findViewById<TextView>(R.id.tab_title)
                    title?.setTextColor("#9F9F9F".toColorInt())
                    title?.textSize = 16f
                    title?.setTypeface(null, Typeface.NORMAL)
                    tab.customView?.let {
                        val indicator = it.findViewById<ImageView>(R.id.tab_indicator)
                        if (indicator != null) {
                            indicator.visibility = View.INVISIBLE
                        }
                    }
                }

                // Left empty because a reselected tab already has the selected style.
                override fun onTabReselected(tab: TabLayout.Tab) {


                }

            })
        }
    }

    override fun initClick() {
        super.initClick()
        binding.search.setOnSafeClickListener {
            val intent = Intent(requireActivity(), VideoSelectActivity::class.java)
            // the id extra is only added when a tab id is known
            tabIdDataList?.getOrNull(page)?.tabId?.let { intent.putExtra("id", it) }
            requireActivity().startActivity(intent)
        }
        binding.filter.setOnSafeClickListener {

        }
        binding.classify.setOnSafeClickListener {

            // Opens FilterActivity with no extras.
            requireActivity().startActivity(Intent(requireActivity(), FilterActivity::class.java))
        }
        binding.history.setOnSafeClickListener {
            // Opens CollectActivity with the string extra "type" set to "1".
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    CollectActivity::class.java
                ).putExtra("type", "1")
            )
        }

    }
}
