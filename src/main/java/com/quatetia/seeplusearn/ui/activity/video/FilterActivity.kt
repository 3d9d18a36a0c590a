/*
 * Drives a filterable, paged video grid. A fetched set of filter rows (page, class, address, year)
 * feeds pageFilteringResources, and the observed result either replaces or extends the grid
 * adapter. The filterCriteria result is the hub: it fills the top row once, refills the address
 * and year rows, picks the first class, address and year, then requests page data, so each top-row
 * tap resets the lower filters. Lower-row taps, pull-to-refresh and load-more reuse the stored
 * filter strings with pageNo. A row of fixed special tags stays locked until a rewarded ad closes
 * with its reward, and that flag is persisted so later launches start unlocked.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.BannerAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.StatusBarUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.remote.video.PageLabelData
import com.quatetia.seeplusearn.data.model.remote.video.SelectData
import com.quatetia.seeplusearn.databinding.ActivityFilterBinding
import com.quatetia.seeplusearn.ui.adapter.video.FilterAdapter
import com.quatetia.seeplusearn.ui.adapter.video.FilterLabelAdapter
import com.quatetia.seeplusearn.ui.adapter.video.SpecialTagAdapter
import com.quatetia.seeplusearn.ui.dialog.SpecialTagUnlockDialog
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.FilterViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Screen state lives in the mutable fields below; pagez, classz, address and year, together with
 * pageNo and pageSize, form the whole query that every list request is built from.
 */
class FilterActivity : BaseActivity<ActivityFilterBinding, FilterViewModel>() {

    override fun getViewBinding(): ActivityFilterBinding {
        return ActivityFilterBinding.inflate(layoutInflater)
    }

    /**
     * Adapters for the top (page), class, address and year rows; initData gives them type values
     * 0, 1, 3 and 4 respectively.
     */
    private var rankingLabelAdapter1: FilterLabelAdapter? = null
    var rankingLabelAdapter2: FilterLabelAdapter? = null
    var rankingLabelAdapter4: FilterLabelAdapter? = null
    var rankingLabelAdapter5: FilterLabelAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Set after the first filterCriteria result so the top row is filled only once; later results,
     * which come from tapping that row, leave its contents untouched.
     */
    private var firstLineFilled = false
    /**
     * Id of the selected top-row entry; it is sent as the "id" extra when a grid item opens
     * VideoSelectActivity.
     */
    private var id: String? = null
    var pagez: String? = null
    var classz: String? = null
    var address: String? = null
    var year: String? = null
    /**
     * 1-based page index: reset to 1 by filter taps and refresh, incremented by load-more and by
     * reloadWithSpecialTag.
     */
    private var pageNo: Int = 1
    /**
     * 12 records per page; with the placeholder the observer appends to each page this gives 13
     * items, matching the period of the span lookup.
     */
    val pageSize = 12
    private var gridLayoutManager: GridLayoutManager? = null
    private var filterAdapter: FilterAdapter? = null
    private var top: LinearLayout? = null
    private var isRetract: Boolean = false
    /**
     * Index of the selected top-row entry, read by the filterCriteria observer to pick id and
     * pagez; 0 on first load.
     */
    private var positionIndex = 0

    // ============ 特殊标签：内存状态 + 解锁持久化 ============
    /** 当前是否已解锁特殊标签。每次进入页面从 SP 读取；锁的开/关依赖该状态。 */
    private var specialUnlocked: Boolean = false

    var specialTagAdapter: SpecialTagAdapter? = null

    var specialUnlockDialog: SpecialTagUnlockDialog? = null

    /** 当前选中的特殊标签 */
    private var selectedSpecialTag: String? = null

    /**
     * One-shot flag that makes the next page result replace the grid even though
     * reloadWithSpecialTag has moved pageNo past 1; the observer clears it after use.
     */
    private var isSpecialTagSwitch: Boolean = false

    /**
     * Eight fixed labels for the special row; a tapped label goes to the behavior log and to
     * reloadWithSpecialTag.
     */
    private val SPECIAL_TAGS = listOf(
        "无码", "未删减", "稀缺绝版", "独家未公开",
        "原生实拍", "深夜专属", "内部通道", "隐秘资源"
    )

    /**
     * Preference key for the unlock flag, read in initData and written only when a reward ad
     * closes with its reward.
     */
    val KEY_SPECIAL_UNLOCKED = "special_tags_unlocked"

    /**
     * Resolved on first use from the ViewModel held by App, so the ad delegates here share it with
     * the rest of the app.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewModelClass(): Class<FilterViewModel> {
        return FilterViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.pageFilteringResourcesResult.observe(
            this,
            Observer { onData ->
                val beanSize: Int = filterAdapter!!.dataBean!!.size
                // A null record list clears the grid and stops, so no placeholder is added.
                if (onData.records == null) {
                    filterAdapter?.setList(null)
                    filterAdapter?.notifyDataSetChanged()
                    return@Observer
                }
                // An empty SelectData is appended after every page. When each page brings 12
                // records it lands at indexes 12, 25, 38 and so on, exactly the positions the span
                // lookup makes full width.
                onData.records!!.add(SelectData())
                // Later pages are appended. Example: 13 items shown, 13 more arrive, so the insert
                // is reported at index 13 with count 26 - 13 = 13.
                if (pageNo != 1 && !isSpecialTagSwitch) {
                    filterAdapter?.addList(onData.records)
                    filterAdapter?.notifyItemRangeInserted(
                        beanSize,
                        filterAdapter!!.dataBean!!.size - beanSize
                    )
                } else {
                    // Page 1 or a special-tag switch replaces the whole list and then clears the
                    // switch flag.
                    filterAdapter?.setList(onData.records)
                    filterAdapter?.notifyDataSetChanged()
                    isSpecialTagSwitch = false
                }
            })

        viewModel.filterCriteriaResult.observe(this, Observer { onData ->
            if (!firstLineFilled) {
                rankingLabelAdapter1?.setList(onData.pageList)
                rankingLabelAdapter1?.notifyDataSetChanged()
                firstLineFilled = true
            }

            // Prefers the entry already in the top row at positionIndex and falls back to the
            // fresh pageList at the same index; if both are missing, id and pagez become null and
            // later requests send empty strings.
            val data = rankingLabelAdapter1?.dataBean?.getOrNull(positionIndex) as? PageLabelData
            id = data?.id ?: onData.pageList.getOrNull(positionIndex)?.id
            pagez =
                data?.title ?: onData.pageList.getOrNull(positionIndex)?.title
            // The class row is hidden for every result, so only a class picked as below is used.
            binding.recyclerView2.visibility = View.GONE

            // The address and year rows are shown only with more than one choice; with a single
            // choice the row stays hidden but that value is still used below. Shown rows have
            // their selection reset to the first entry.
            if (onData.addList.size > 1) {
                binding.recyclerView4.visibility = View.VISIBLE
                rankingLabelAdapter4?.setList(onData.addList)
                rankingLabelAdapter4?.pos = 0
                rankingLabelAdapter4?.notifyDataSetChanged()
            } else {
                binding.recyclerView4.visibility = View.GONE
            }

            if (onData.yearList.size > 1) {
                binding.recyclerView5.visibility = View.VISIBLE
                rankingLabelAdapter5?.setList(onData.yearList)
                rankingLabelAdapter5?.pos = 0
                rankingLabelAdapter5?.notifyDataSetChanged()
            } else {
                binding.recyclerView5.visibility = View.GONE
            }

            // Index 0 of classList, addList and yearList is read, so each list needs at least one
            // entry; these first entries become the defaults and replace earlier lower-row picks.
            classz = onData.classList[0].classTitle
            address = onData.addList[0].address
            year = onData.yearList[0].year
            // Requests with the current pageNo, which is 1 on launch and after a top-row tap.
            viewModel.pageFilteringResources(pageNo, pageSize, pagez ?: "", classz ?: "",address ?: "",year ?: "")
        })
    }

    override fun initData() {
        super.initData()
        StatusBarUtil.setImmersiveStatusBar(this, false)
        top = findViewById(R.id.top);
        rankingLabelAdapter1 = FilterLabelAdapter(this)
        rankingLabelAdapter1!!.type = 0
        // Each row gets its own LinearLayoutManager, since a RecyclerView cannot share one; the
        // field ends up holding the last one created.
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView1.layoutManager = linearLayoutManager
        binding.recyclerView1.adapter = rankingLabelAdapter1

        rankingLabelAdapter2 = FilterLabelAdapter(this)
        rankingLabelAdapter2!!.type = 1
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView2.layoutManager = linearLayoutManager
        binding.recyclerView2.adapter = rankingLabelAdapter2

        rankingLabelAdapter4 = FilterLabelAdapter(this)
        rankingLabelAdapter4!!.type = 3
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView4.layoutManager = linearLayoutManager
        binding.recyclerView4.adapter = rankingLabelAdapter4

        rankingLabelAdapter5 = FilterLabelAdapter(this)
        rankingLabelAdapter5!!.type = 4
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView5.layoutManager = linearLayoutManager
        binding.recyclerView5.adapter = rankingLabelAdapter5


        gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        filterAdapter = FilterAdapter(this)

        gridLayoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Full width every 13th position: position 12 gives (12 + 1) % 13 = 0, so span 3;
                // position 11 gives 12, so span 1.
                return if ((position + 1) % 13 == 0) {
                    3 // 每第 13 个元素占满 3 列
                } else {
                    1
                }
            }
        })
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = filterAdapter

        // ============ 特殊标签：启动时从 SP 读取解锁状态 ============
        // 是否已解锁特殊标签由广告奖励回调写入（见 startSpecialTagRewardAd 里的解锁分支）
        specialUnlocked = SpUtil.getBoolean(
            this@FilterActivity,
            KEY_SPECIAL_UNLOCKED,
            false
        )
        // The flag is read before the special adapter is built, so the lock overlay and the
        // adapter start in the same state.
        binding.specialLock.visibility =
            if (specialUnlocked) View.GONE else View.VISIBLE

        specialTagAdapter = SpecialTagAdapter(this@FilterActivity)
        specialTagAdapter?.isUnlocked = specialUnlocked
        specialTagAdapter?.dataBean = SPECIAL_TAGS.toMutableList()
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewSpecial.layoutManager = linearLayoutManager
        binding.recyclerViewSpecial.adapter = specialTagAdapter
        // Banner for the CLASS_TOP slot; the delegate passes events to the shared ads ViewModel,
        // and App.isVip is forwarded as-is.
        AdShowManager.showBannerAd(
            this,
            binding.adsView,
            object : BannerAdStateDelegate(adsViewModel, AdTrigger.CLASS_TOP.value) {
            },
            App.isVip
        )
        binding.classicsHeader.setEnableLastTime(false)
        positionIndex = 0
        // Starts the chain: the filterCriteria result fills the rows and triggers the first page
        // request, with positionIndex 0 choosing the first top-row entry.
        viewModel.filterCriteria("影视", "影视")
    }

    /**
     * Listeners are attached through safe calls, so they take effect only on adapters that
     * initData has already created.
     */
    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
        rankingLabelAdapter1?.mOnItemClickListener = (object :
            FilterLabelAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int, text: String?) {
                // Resets to page 1 and records the tapped index before asking for new criteria;
                // the observer then rebuilds the lower rows and fetches.
                pageNo = 1
                positionIndex = pos
                val data = rankingLabelAdapter1?.dataBean?.getOrNull(pos) as? PageLabelData
                id = data?.id
                pagez = data?.title
                viewModel.filterCriteria(text ?: "", text ?: "")
            }
        })
        rankingLabelAdapter2?.mOnItemClickListener = (object : FilterLabelAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int, text: String?) {
                // Each lower-row tap swaps one filter string and refetches page 1 with the other
                // filters unchanged.
                pageNo = 1
                classz = text
                viewModel.pageFilteringResources(
                    pageNo,
                    pageSize,
                    pagez ?: "",
                    classz ?: "",
                    address ?: "",
                    year ?: ""
                )
            }
        })

        rankingLabelAdapter4?.mOnItemClickListener = (object : FilterLabelAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int, text: String?) {
                pageNo = 1
                address = text
                viewModel.pageFilteringResources(
                    pageNo,
                    pageSize,
                    pagez ?: "",
                    classz ?: "",
                    address ?: "",
                    year ?: ""
                )
            }
        })

        rankingLabelAdapter5?.mOnItemClickListener = (object : FilterLabelAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int, text: String?) {
                pageNo = 1
                year = text
                viewModel.pageFilteringResources(
                    pageNo,
                    pageSize,
                    pagez ?: "",
                    classz ?: "",
                    address ?: "",
                    year ?: ""
                )
            }
        })

        filterAdapter?.setOnItemClickListener(object : FilterAdapter.OnItemClickListener {
            override fun onItemClick(view: View, pos: Int, bean: SelectData?) {
                // Null values match no branch of the when below, so a missing title or id is
                // simply left out of the Intent.
                val pairs = arrayOf<Pair<String, Any?>>("name" to bean?.title, "id" to id)
                val intent = Intent(this@FilterActivity, VideoSelectActivity::class.java)
                // 只传递基本类型的参数
                for ((key, value) in pairs) {
                    when (value) {
                        is String -> intent.putExtra(key, value)
                        is Int -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                    }
                }
                startActivity(intent)
            }

            // The adapter hands over a container for a native ad; the cast to ViewGroup needs it
            // to be non-null.
            override fun addAdsView(adsView: FrameLayout?, pos: Int) {
                LogUtil.d("信息流回调查看", "1111111111111111111：" + adsView)
                AdShowManager.showGlobalNativeAd(
                    this@FilterActivity,
                    adsView as ViewGroup,
                    object : NativeAdStateDelegate(
                        adsViewModel,
                        AdTrigger.CLASS_TOP_LIST.value
                    ) {
                    },
                    App.isVip
                )
            }

        })

        // 特殊标签点击
        specialTagAdapter?.mOnItemClickListener = (object :
            SpecialTagAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, tag: String) {
                // Logged before the lock check, so every tap is recorded whether or not the tags
                // are unlocked.
                App.adsViewModel.behaviorAdd(
                    BehaviorTrigger.FILM_SPECIAL_TAG.value,
                    "other",
                    "click",
                    "影视特殊标签",
                    "tag",
                    "影视特殊标签",
                    tag,
                    "",
                    ""
                )
                // Locked taps only open the unlock dialog; selection and reload wait for the
                // reward path.
                if (!specialUnlocked) {
                    showSpecialTagUnlockDialog(tag, position)
                } else {
                    specialTagAdapter?.selectedPos = position
                    specialTagAdapter?.notifyDataSetChanged()
                    // 切换特殊标签并刷新列表
                    reloadWithSpecialTag(tag)
                }
            }
        })

        // Opens the dialog with an empty tag and position -1; unlocking from here sets selectedPos
        // to -1 and reloadWithSpecialTag returns at once.
        binding.specialTitleLayout.setOnClickListener {
            if (!specialUnlocked) showSpecialTagUnlockDialog("", -1)
        }

        binding.scrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // 滚动超过 1000 像素时显示回到顶部按钮
                if (scrollY >= 1000) {
                    // The back-to-top button shows once the scroll offset reaches 1000 pixels and
                    // hides below that.
                    top?.visibility = View.VISIBLE
                } else {
                    top?.visibility = View.GONE
                }
            }
        })

        binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                viewModel.pageFilteringResources(
                    pageNo,
                    pageSize,
                    pagez ?: "",
                    classz ?: "",
                    address ?: "",
                    year ?: ""
                )
                // The refresh header is closed as soon as the request is issued, not when its
                // result arrives.
                refreshLayout.finishRefresh()
            }
        })

        binding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is appended by the observer, since pageNo is now above 1.
                pageNo++
                viewModel.pageFilteringResources(
                    pageNo,
                    pageSize,
                    pagez ?: "",
                    classz ?: "",
                    address ?: "",
                    year ?: ""
                )
                refreshLayout.finishLoadMore()
            }
        })

        binding.retract.setOnClickListener {
            setRetract()
        }

        top?.setOnClickListener {
            top()
        }
    }

    /**
     * isRetract starts false, so the first tap hides the label rows with the arrow at 0 degrees
     * and the next shows them at 180; the flag flips after the views change.
     */
    private fun setRetract() {
        if (isRetract) {
            binding.retract.rotation = 180f
            binding.labelLl.visibility = View.VISIBLE
        } else {
            binding.retract.rotation = 0f
            binding.labelLl.visibility = View.GONE
        }
        isRetract = !isRetract
    }

    private fun top() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * 弹出特殊标签解锁弹框：
     *  - 看广告解锁全部标签
     *  - 关闭弹框
     */
    private fun showSpecialTagUnlockDialog(tag: String, position: Int) {
        // A new dialog is built on each call, and the field keeps the latest so the reward path
        // can dismiss it.
        specialUnlockDialog = SpecialTagUnlockDialog(
            this@FilterActivity,
            onUnlock = { startSpecialTagRewardAd(tag, position) },
            onClose = { /* 关闭即可，无需额外逻辑 */ },
        )
        specialUnlockDialog?.show()
    }

    /**
     * 看广告解锁流程：
     *  - 播放 SPECIAL_TAG_UNLOCK 广告位的激励广告
     *  - 广告奖励到达后设置 specialUnlocked = true，并持久化到 SP
     *  - 等待广告期间展示 LoadingDialog
     *    - 广告展示/关闭/出错/超时 → 立刻 dismiss
     *    - 超时上限 10s
     */
    private fun startSpecialTagRewardAd(tag: String, position: Int) {
        showLoadingDialog()
        // Shared by the timeout and the ad callbacks, all on the main thread; the timeout shows
        // its toast only if no callback has set this first.
        var adResolved = false
        val mainHandler = Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable {
            if (!adResolved) {
                adResolved = true
                dismissLoadingDialog()
                ToastUtil.showMessage("广告加载超时，请重试")
            }
        }
        // After 10 seconds with no ad callback, the loading dialog closes with a retry message.
        mainHandler.postDelayed(timeoutRunnable, 10_000L)

        AdShowManager.showRewardAd(
            this@FilterActivity,
            object : RewardAdStateDelegate(
                adsViewModel,
                AdTrigger.SPECIAL_TAG_UNLOCK.value
            ) {
                override fun onAdShow(info: AdEcpmInfo?, transId: String?) {
                    // The loading dialog closes once the ad is actually displayed, and the timeout
                    // is cancelled.
                    super.onAdShow(info, transId)
                    // 真实可播放广告的回调，loading 可以关闭
                    adResolved = true
                    mainHandler.removeCallbacks(timeoutRunnable)
                    dismissLoadingDialog()
                }

                override fun onAdClose(info: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(info, transId)
                    adResolved = true
                    mainHandler.removeCallbacks(timeoutRunnable)
                    dismissLoadingDialog()
                    // isRewardArrived comes from the delegate; unlocking happens only here, when
                    // the ad closes after the reward, so closing early leaves the tags locked and
                    // the dialog open.
                    if (isRewardArrived) {
                        // 解锁 + 持久化
                        specialUnlocked = true
                        // Persisted so the next initData starts unlocked.
                        SpUtil.putBoolean(
                            this@FilterActivity,
                            KEY_SPECIAL_UNLOCKED,
                            true
                        )
                        // Hides the overlay, tells the adapter, selects the tapped tag, and loads
                        // the list before closing the dialog.
                        binding.specialLock.visibility = View.GONE

                        specialTagAdapter?.isUnlocked = true
                        specialTagAdapter?.selectedPos = position
                        specialTagAdapter?.notifyDataSetChanged()
                        // 解锁后切换到所选标签并刷新列表
                        reloadWithSpecialTag(tag)
                        ToastUtil.showMessage("已解锁全部特殊标签")
                        specialUnlockDialog?.dismiss()
                    }
                }

                override fun onVideoError(info: AdEcpmInfo?, transId: String?) {
                    // Errors also stop the timeout and loading dialog, so the user can tap unlock
                    // again.
                    adResolved = true
                    mainHandler.removeCallbacks(timeoutRunnable)
                    dismissLoadingDialog()
                    ToastUtil.showMessage("广告获取失败，请重试")
                }
            },
            App.isVip,
        )
    }

    /**
     * 特殊标签点选后刷新列表：
     *  - pageNo 加一
     *  - selectedSpecialTag 缓存下选中标签
     *  - 重新请求资源列表，并用结果替换当前列表
     */
    fun reloadWithSpecialTag(tag: String) {
        // An empty tag, as sent from the title tap, leaves the list as it is.
        if (tag.isEmpty()) return
        // pageNo moves forward, so isSpecialTagSwitch is set to make the observer replace the grid
        // instead of appending; the request carries the same four filter strings as every other
        // fetch.
        pageNo++
        selectedSpecialTag = tag
        isSpecialTagSwitch = true
        viewModel.pageFilteringResources(
            pageNo,
            pageSize,
            pagez ?: "",
            classz ?: "",
            address ?: "",
            year ?: ""
        )
    }

}
