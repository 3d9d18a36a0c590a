/*
 * Lets the user search several video sources for a title and open one of the results. initData
 * reads the "id" and "name" extras, sets up the source picker, the result list and a banner, then
 * asks VideoSelectViewModel for the source list. Searches start from three places: the keyboard
 * search action, the search button and a source pick. Each one calls resetSearchState and then
 * getHtml, with a URL made by replacing "#{title}" in the chosen source's searchUrl. The view
 * model answers through LiveData flags, and those flags can open an unlock dialog or a
 * coin-doubling dialog, each backed by a reward ad. The field page marks the chosen source and
 * resultPage marks the source of the shown results, which startDetails reads.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.BannerAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.StatusBarUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.remote.video.HtmlListData
import com.quatetia.seeplusearn.data.model.remote.video.SourceListData
import com.quatetia.seeplusearn.databinding.ActivityVideoSelectBinding
import com.quatetia.seeplusearn.ui.adapter.video.HomeSelectAdapter
import com.quatetia.seeplusearn.ui.adapter.video.HomeSelectLabelAdapter
import com.quatetia.seeplusearn.ui.dialog.CoinDoubleDialog
import com.quatetia.seeplusearn.ui.dialog.QiuFanDialog
import com.quatetia.seeplusearn.ui.dialog.UnlockSearchDialog
import com.quatetia.seeplusearn.ui.dialog.VideoTipDialog2
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.VideoSelectViewModel

class VideoSelectActivity : BaseActivity<ActivityVideoSelectBinding, VideoSelectViewModel>() {
    /**
     * Both are read from the launching intent in initData; id is passed to sourceSiteList, and
     * name prefills the search box.
     */
    var id: String? = null
    var name: String? = null

    /**
     * Filled only by the sourceSiteResult observer and indexed by page and resultPage. It starts
     * empty, so lookups before the list arrives go through getOrNull.
     */
    private var sourceListBean: List<SourceListData> = ArrayList()
    /**
     * Index of the source chosen in the picker; it starts at 0 and only the picker's click
     * listener changes it.
     */
    private var page = 0
    // The source whose results the list shows; details open on it.
    private var resultPage = 0

    private var homeSelectLabelAdapter: HomeSelectLabelAdapter? = null
    /**
     * initData assigns this twice, so after setup it holds the result list's manager, not the
     * picker's.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    private var homeSelectAdapter: HomeSelectAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var unlockSearchDialog: UnlockSearchDialog? = null
    private var coinDoubleDialog: CoinDoubleDialog? = null
    /**
     * Toast text held until the coin dialog closes or doubling succeeds; whichever happens first
     * shows it and clears it, so it appears once.
     */
    private var pendingFailMessage: String? = null

    /**
     * Resolved from App on first access.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(): ActivityVideoSelectBinding {
        return ActivityVideoSelectBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<VideoSelectViewModel> {
        return VideoSelectViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.sourceSiteResult.observe(this) { list ->
            sourceListBean = list
            // The header always shows the first source's title here, even if page points
            // elsewhere.
            binding.source.text = "${list[0].title}影视"
            homeSelectLabelAdapter?.setList(list)
            homeSelectLabelAdapter?.notifyDataSetChanged()
            // When the screen opened with a name, this runs the first search right away on source
            // page, 0 at first. The emptiness check trims the text, but the text put into the URL
            // is not trimmed.
            if (!TextUtils.isEmpty(binding.searchEt.text.toString().trim())) {
                val searchUrl =
                    list[page].searchUrl.orEmpty()
                val url = searchUrl.replace("#{title}", binding.searchEt.text.toString())
                viewModel.resetSearchState()
                viewModel.getHtml(url, binding.searchEt.text.toString(), list[page].id.orEmpty())
            }
        }
        viewModel.searchNeedUnlock.observe(this) { need ->
            if (need == true) {
                // Each one-shot flag is set back to false before acting, so a redelivered LiveData
                // value (for example after re-observing) does not reopen the dialog.
                viewModel.searchNeedUnlock.value = false
                loadingDialog.dismiss()
                // Clearing apiException means a later errorState emission is not swallowed by a
                // stale 520 code in the check below.
                viewModel.apiException.value = null
                showUnlockSearchDialog()
            }
        }
        viewModel.searchUnlockNoResult.observe(this) { noResult ->
            if (noResult == true) {
                viewModel.searchUnlockNoResult.value = false
                loadingDialog.dismiss()
                // Zero coins and a fail message; that message is toasted on close or on a later
                // double success.
                showCoinDoubleDialog(0, 0, "该站点没有找到内容，换一个站点看看吧！")
            }
        }
        viewModel.searchDoubleSuccess.observe(this) { ok ->
            if (ok == true) {
                viewModel.searchDoubleSuccess.value = false
                App.adsViewModel.behaviorAdd(
                    BehaviorTrigger.SEARCH_DOUBLE_SUCCESS.value,
                    "other",
                    "success",
                    "影视搜索翻倍弹窗",
                    "dialog",
                    "影视搜索翻倍弹窗",
                    "翻倍成功",
                    "",
                    "",
                )
                // A pending fail message takes the place of the generic success toast, so the user
                // sees only one toast.
                coinDoubleDialog?.onDoubleSuccess(0)
                pendingFailMessage?.let {
                    ToastUtil.showMessage(it)
                    pendingFailMessage = null
                } ?: ToastUtil.showMessage("金币翻倍成功")
            }
        }

        // Fires after requestFan, which the wish-request dialog's reward ad triggers.
        viewModel.requestFanResult.observe(this) {
            ToastUtil.showMessage("求番成功，我们尽快为您找到此资源")
        }
        viewModel.searchListResult.observe(this) { data ->
            loadingDialog.dismiss()
            // A positive deductCoins means coins were spent to unlock this search automatically.
            val deductCoins = data.searchDeductCoins ?: 0L
            // Short-circuit: consumeSearchDeductCoinsToast is only called, and its one-shot state
            // only used up, when coins were deducted. Example: deductCoins 30 with the flag set
            // gives shouldToast true; deductCoins 0 leaves the flag alone.
            val shouldToast = deductCoins > 0L && viewModel.consumeSearchDeductCoinsToast()
            if (deductCoins > 0L) {
                App.adsViewModel.behaviorAdd(
                    BehaviorTrigger.SEARCH_UNLOCK_AUTO.value,
                    "other",
                    "success",
                    BehaviorTrigger.SEARCH_UNLOCK_AUTO.desc,
                    "dialog",
                    BehaviorTrigger.SEARCH_UNLOCK_AUTO.desc,
                    "自动解锁",
                    binding.searchEt.text.toString().trim(),
                    "消耗金币数:$deductCoins",
                )
            }
            // When the view model says the doubling dialog is due, results (or the empty message)
            // go through that dialog and the plain-toast path below is skipped.
            if (viewModel.consumeShowCoinDouble()) {
                if (shouldToast) {
                    ToastUtil.showMessage("消耗${deductCoins}金币解锁")
                }
                if (data.results.size == 0) {
                    showCoinDoubleDialog(
                        data.searchRewardCoins ?: 0,
                        data.searchDoubledCoins ?: 0,
                        "该站点没有找到内容，换一个站点看看吧！",
                    )
                } else {
                    // resultPage is updated only when results are non-empty. An empty search on
                    // another source keeps the old list, and details still use that list's source.
                    resultPage = page
                    homeSelectAdapter?.setList(data.results)
                    homeSelectAdapter?.notifyDataSetChanged()
                    showCoinDoubleDialog(
                        data.searchRewardCoins ?: 0,
                        data.searchDoubledCoins ?: 0,
                    )
                }
                return@observe
            }
            // Empty results with a deduction give a combined toast, for example "30" coins plus
            // the no-content text, instead of two toasts.
            if (data.results.size == 0) {
                if (shouldToast) {
                    ToastUtil.showMessage("消耗${deductCoins}金币解锁，该站点没有找到内容")
                } else {
                    ToastUtil.showMessage("该站点没有找到内容，换一个站点看看吧！")
                }
            } else {
                if (shouldToast) {
                    ToastUtil.showMessage("消耗${deductCoins}金币解锁")
                }
                resultPage = page
                homeSelectAdapter?.setList(data.results)
                homeSelectAdapter?.notifyDataSetChanged()
            }
        }

        viewModel.errorState.observe(this) {
            val apiException = viewModel.apiException.value
            // For code 520 the loading dialog is left up and no toast is shown; the
            // searchNeedUnlock observer handles that flow.
            if (apiException?.code == 520) return@observe
            loadingDialog.dismiss()
            if (!TextUtils.isEmpty(it))
                ToastUtil.showMessage(it)
        }
    }

    override fun initData() {
        super.initData()
        // Runs before the views are filled; false is passed straight to StatusBarUtil.
        StatusBarUtil.setImmersiveStatusBar(this, false)
        id = this.intent.getStringExtra("id")
        name = this.intent.getStringExtra("name")
        binding.searchEt.setText(name)
        homeSelectLabelAdapter = HomeSelectLabelAdapter(this)
        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.labelRecyclerView.layoutManager = linearLayoutManager
        binding.labelRecyclerView.adapter = homeSelectLabelAdapter

        homeSelectAdapter = HomeSelectAdapter(this)
        // This replaces the reference to the picker's manager; the picker keeps its own instance
        // through its RecyclerView.
        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = homeSelectAdapter

        // Makes the keyboard show a search key, which the editor action listener in initClick
        // handles.
        binding.searchEt.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchEt.inputType = InputType.TYPE_CLASS_TEXT

        // The banner uses the SELECT_BOTTOM trigger, and App.isVip is passed so AdShowManager can
        // decide on VIP users.
        AdShowManager.showBannerAd(
            this@VideoSelectActivity,
            binding.adsView,
            object : BannerAdStateDelegate(
                adsViewModel,
                AdTrigger.SELECT_BOTTOM.value,
            ) {},
            App.isVip,
        )
        // Loading is shown only when a name was passed, which matches the automatic search that
        // the sourceSiteResult observer starts.
        if (!TextUtils.isEmpty(name)) {
            loadingDialog.show()
        }
        // The trimmed prefilled text is sent along with the id.
        viewModel.sourceSiteList(id.orEmpty(), binding.searchEt.text.toString().trim())
    }

    override fun initClick() {
        super.initClick()

        binding.back.setOnClickListener { finish() }

        binding.searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView,
                actionId: Int,
                event: KeyEvent?,
            ): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    // The text must be at least two characters after trimming every char <= ' '.
                    // Example: " a " trims to "a", length 1, and is rejected with a toast.
                    if (binding.searchEt.text.toString()
                            .trim { it <= ' ' } != "" && binding.searchEt.text.toString()
                            .trim { it <= ' ' }.length > 1
                    ) {
                        App.adsViewModel.behaviorAdd(BehaviorTrigger.SEARCH_INITIATE.value, "other", "click", "影视搜索", "search", "影视搜索", binding.searchEt.text.toString().trim { it <= ' ' }, "", "")
                        // getOrNull gives an empty URL before the source list arrives or for a bad
                        // index, which leads to the toast below instead of a crash.
                        val searchUrl =
                            sourceListBean.getOrNull(page)?.searchUrl.orEmpty()
                        if (searchUrl.isEmpty()) {
                            ToastUtil.showMessage("该影视源暂不支持搜索，换一个源试试")
                            return true
                        }
                        // The untrimmed text goes into the URL, while searchText passed to getHtml
                        // is trimmed.
                        val url =
                            searchUrl.replace(
                                "#{title}",
                                binding.searchEt.text.toString(),
                            )
                        val searchText = binding.searchEt.text.toString().trim { it <= ' ' }
                        viewModel.resetSearchState()
                        viewModel.getHtml(url, searchText, sourceListBean[page].id.orEmpty())
                        loadingDialog.show()
                        return true
                    } else {
                        ToastUtil.showMessage("请输入至少两个关键字")
                    }
                    // Returns true even for rejected input, so the keyboard's default action is
                    // consumed.
                    return true
                }
                return false
            }
        })
        homeSelectLabelAdapter?.setOnItemClickListener(object :
            HomeSelectLabelAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View,
                position: Int,
            ) {
                // page is updated before the empty-text check. Choosing a source with an empty box
                // still changes which source later searches use.
                page = position
                binding.source.text = "${sourceListBean[position].title}影视"
                // Picking a source also collapses the picker that changeSource opened.
                binding.labelRecyclerView.visibility = View.GONE
                if (TextUtils.isEmpty(
                        binding.searchEt.text.toString().trim { it <= ' ' },
                    )
                ) {
                    return
                }
                val searchUrl = sourceListBean[position].searchUrl.orEmpty()
                if (searchUrl.isEmpty()) {
                    ToastUtil.showMessage("该影视源暂不支持搜索，换一个源试试")
                    return
                }
                loadingDialog.show()
                // Unlike the other two search paths, this one puts the trimmed text into the URL.
                val url =
                    searchUrl.replace(
                        "#{title}",
                        binding.searchEt.text.toString().trim { it <= ' ' },
                    )
                val searchText = binding.searchEt.text.toString().trim { it <= ' ' }
                viewModel.resetSearchState()
                viewModel.getHtml(url, searchText, sourceListBean[position].id.orEmpty())
            }
        })

        homeSelectAdapter?.setOnItemClickListener(object :
            HomeSelectAdapter.OnItemClickListener {

            override fun onItemClick(
                view: View,
                position: Int,
                bean: HtmlListData,
            ) {
                goDetails(bean)
            }

            // Left empty, so this adapter callback does nothing here.
            override fun onGoUrl(bean: HtmlListData) {
            }
        })

        binding.search.setOnClickListener {
            // 隐藏软键盘
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.searchEt.windowToken, 0)
            if (binding.searchEt.text.toString()
                    .trim { it <= ' ' } != "" && binding.searchEt.text.toString()
                    .trim { it <= ' ' }.length > 1
            ) {
                App.adsViewModel.behaviorAdd(BehaviorTrigger.SEARCH_INITIATE.value, "other", "click", "影视搜索", "search", "影视搜索", binding.searchEt.text.toString().trim { it <= ' ' }, "", "")
                // sourceListBean is non-null, so this block always runs; the getOrNull below
                // covers an empty list.
                sourceListBean?.let {
                    val searchUrl = it.getOrNull(page)?.searchUrl.orEmpty()
                    if (searchUrl.isEmpty()) {
                        ToastUtil.showMessage("该影视源暂不支持搜索，换一个源试试")
                        return@setOnClickListener
                    }
                    val url =
                        searchUrl.replace(
                            "#{title}",
                            binding.searchEt.text.toString(),
                        )
                    viewModel.resetSearchState()
                    // Here the untrimmed text is passed as the search text, unlike the keyboard
                    // path.
                    viewModel.getHtml(url, binding.searchEt.text.toString(), it[page].id.orEmpty())
                    loadingDialog.show()
                }
            } else {
                ToastUtil.showMessage("请输入至少两个关键字")
            }
        }

        binding.qiufan.setOnClickListener {
            // The dialog collects a nickname; it is dismissed first, then a reward ad runs with
            // the shared loading dialog.
            val dialog = QiuFanDialog(this)
            dialog.tipListener = (object : QiuFanDialog.TipListener {
                override fun sure(nickname: String) {
                    dialog.dismiss()
                    AdShowManager.showRewardAd(
                        this@VideoSelectActivity,
                        object : RewardAdStateDelegate(
                            adsViewModel,
                            AdTrigger.QIUFAN.value,
                            loadingDialog = loadingDialog,
                        ) {
                            // Only defers to the base delegate; the request waits until the ad
                            // closes.
                            override fun onReward(
                                info: AdEcpmInfo?,
                                serverSideVerificationId: String?,
                                isRewardValid: Boolean,
                                rewardType: Int,
                                extraInfo: Bundle?,
                            ) {
                                super.onReward(
                                    info,
                                    serverSideVerificationId,
                                    isRewardValid,
                                    rewardType,
                                    extraInfo,
                                )
                            }

                            override fun onAdClose(
                                info: AdEcpmInfo?,
                                serverSideVerificationId: String?,
                            ) {
                                super.onAdClose(info, serverSideVerificationId)
                                // The fan request is sent only when the reward arrived, checked
                                // after the ad closes.
                                if (isRewardArrived) {
                                    this@VideoSelectActivity.viewModel.requestFan(nickname)
                                }
                            }
                        },
                        App.isVip,
                    )
                }

                override fun close() {
                }
            })
            dialog.show()
        }

        binding.changeSource.setOnClickListener {
            // Shows or hides the source picker.
            if (binding.labelRecyclerView.visibility == View.GONE) {
                binding.labelRecyclerView.visibility = View.VISIBLE
            } else {
                binding.labelRecyclerView.visibility = View.GONE
            }
        }
    }

    private fun showUnlockSearchDialog() {
        // A new dialog is built on each call. Closing it tells the view model that no search is in
        // flight any more; unlocking starts the reward ad.
        unlockSearchDialog = UnlockSearchDialog(
            context = this,
            onUnlock = { startSearchRewardAd() },
            onClose = { viewModel.clearSearchInFlight() },
        )
        unlockSearchDialog?.show()
    }

    private fun showCoinDoubleDialog(
        rewardCoins: Long,
        doubledCoins: Long,
        failMessage: String? = null,
    ) {
        // A null failMessage, the default used for non-empty results, means nothing is toasted on
        // close.
        pendingFailMessage = failMessage
        coinDoubleDialog =
            CoinDoubleDialog(
                context = this,
                obtainCoins = rewardCoins,
                doubleCoins = doubledCoins,
                onClose = {
                    App.adsViewModel.behaviorAdd(
                        BehaviorTrigger.SEARCH_DOUBLE_CLOSE.value,
                        "other",
                        "close",
                        "影视搜索翻倍弹窗",
                        "dialog",
                        "影视搜索翻倍弹窗",
                        "关闭",
                        "",
                        "",
                    )
                    pendingFailMessage?.let {
                        ToastUtil.showMessage(it)
                        pendingFailMessage = null
                    }
                },
                onDouble = {
                    App.adsViewModel.behaviorAdd(
                        BehaviorTrigger.SEARCH_DOUBLE_CLICK.value,
                        "other",
                        "click",
                        "影视搜索翻倍弹窗",
                        "dialog",
                        "影视搜索翻倍弹窗",
                        "点击翻倍",
                        "",
                        "",
                    )
                    startSearchDoubleRewardAd()
                },
            )
        // Logs the dialog's exposure before it is shown; close and double clicks log their own
        // behaviors from the callbacks.
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.SEARCH_DOUBLE_SHOW.value,
            "other",
            "show",
            "影视搜索翻倍弹窗",
            "dialog",
            "影视搜索翻倍弹窗",
            "曝光",
            "",
            "",
        )
        coinDoubleDialog?.show()
    }

    private fun startSearchDoubleRewardAd() {
        // The ad's server-side verification id, when present, replaces adUniqueId at show time.
        // After a rewarded close that id goes to onSearchDoubleAdArrived, whose success comes back
        // through searchDoubleSuccess.
        AdShowManager.showRewardAd(
            this@VideoSelectActivity,
            object : RewardAdStateDelegate(
                adsViewModel,
                AdTrigger.SEARCH_UNLOCK_DOUBLE.value,
            ) {
                override fun onAdShow(info: AdEcpmInfo?, serverSideVerificationId: String?) {
                    adUniqueId = serverSideVerificationId ?: adUniqueId
                    super.onAdShow(info, serverSideVerificationId)
                }

                override fun onAdClose(info: AdEcpmInfo?, serverSideVerificationId: String?) {
                    super.onAdClose(info, serverSideVerificationId)
                    if (isRewardArrived) {
                        loadingDialog.show()
                        this@VideoSelectActivity.viewModel.onSearchDoubleAdArrived(adUniqueId)
                    }
                }
            },
            App.isVip,
        )
    }

    private fun startSearchRewardAd() {
        // The unlock dialog is dismissed before the ad so it does not sit behind it.
        unlockSearchDialog?.dismiss()
        AdShowManager.showRewardAd(
            this@VideoSelectActivity,
            object : RewardAdStateDelegate(
                adsViewModel,
                AdTrigger.SEARCH_UNLOCK.value,
            ) {
                override fun onAdShow(info: AdEcpmInfo?, serverSideVerificationId: String?) {
                    adUniqueId = serverSideVerificationId ?: adUniqueId
                    super.onAdShow(info, serverSideVerificationId)
                }

                override fun onAdClose(info: AdEcpmInfo?, serverSideVerificationId: String?) {
                    super.onAdClose(info, serverSideVerificationId)
                    // Without a reward nothing is sent, and the search stays locked. After a
                    // reward, loading is shown until an observer such as searchListResult,
                    // searchUnlockNoResult or errorState dismisses it.
                    if (isRewardArrived) {
                        loadingDialog.show()
                        this@VideoSelectActivity.viewModel.onSearchUnlockAdArrived(adUniqueId)
                    }
                }
            },
            App.isVip,
        )
    }

    private fun goDetails(bean: HtmlListData?) {
        // When App.isVideoTip is set, a tip dialog with its own banner comes first. Details open
        // only from that dialog's close callback.
        if (App.isVideoTip) {
            val dialog =
                VideoTipDialog2(this)
            dialog.tipListener = (object :
                VideoTipDialog2.TipListener {
                override fun showBanner(adsView: FrameLayout?) {
                    AdShowManager.showBannerAd(
                        this@VideoSelectActivity,
                        adsView!!,
                        object : BannerAdStateDelegate(
                            adsViewModel,
                            AdTrigger.SELECT_DIALOG_BOTTOM.value,
                        ) {},
                        App.isVip,
                    )
                }

                override fun close() {
                    startDetails(bean)
                }
            })
            dialog.show()
        } else {
            startDetails(bean)
        }
    }

    private fun startDetails(bean: HtmlListData?) {
        // id and videoSource come from the source whose results are shown, not from the clicked
        // item. sourceIndex is always the string "0".
        val pairs = arrayOf<Pair<String, Any?>>(
            "detail_link" to bean?.detail_link,
            "sourceTitle" to bean?.name,
            "id" to sourceListBean[resultPage].id,
            "videoSource" to sourceListBean[resultPage].title,
            "sourceIndex" to "0",
        )
        val intent = Intent(this@VideoSelectActivity, VideoPlayDetailsActivity::class.java)
        // Only simple value types are put as extras; null values are skipped
        for ((key, value) in pairs) {
            // Values of any other type fall through without being added; here every value is a
            // String or null.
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
}
