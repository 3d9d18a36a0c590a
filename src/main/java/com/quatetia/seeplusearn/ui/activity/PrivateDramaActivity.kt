/*
 * Shows the private drama categories as cards and turns a tap on a card into one of several unlock
 * flows. A tap stores the card and asks the view model for its unlock state. The result observer
 * then either opens the list screen or picks a stage handler, which reads a per-stage step from
 * PrivateDramaUnlockManager to choose a pay, coupon or rewarded-video dialog. Paying runs
 * createOrder, then PrivateDramaPaymentModule, then confirmPay, and pending fields carry the
 * category, order type, order id and success action between these asynchronous results. The video
 * path counts rewarded ads and submits their ids through unlockByAd.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.common.utils.TrackUtil
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateDramaUnlockClickVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivatePosterCategory
import com.quatetia.seeplusearn.databinding.ActivityDramaPrivateBinding
import com.quatetia.seeplusearn.manager.PrivateDramaPayCallback
import com.quatetia.seeplusearn.manager.PrivateDramaPaymentModule
import com.quatetia.seeplusearn.manager.PrivateDramaUnlockManager
import com.quatetia.seeplusearn.ui.adapter.PrivateDramaAdapter
import com.quatetia.seeplusearn.ui.dialog.PayDialogConfig
import com.quatetia.seeplusearn.ui.dialog.PrivateDramaCouponDialog
import com.quatetia.seeplusearn.ui.dialog.PrivateDramaPayDialog
import com.quatetia.seeplusearn.ui.dialog.PrivateDramaVideoDialog
import com.quatetia.seeplusearn.viewmodel.DramaViewModel
import java.math.BigDecimal

/**
 * 私密短剧一级页：分类卡片列表
 * 点击卡片 → 调 clickUnlock 获取阶段 → 按阶段走不同流程（广告/充值/直接进入）
 */
class PrivateDramaActivity : BaseActivity<ActivityDramaPrivateBinding, DramaViewModel>() {

    override fun getViewBinding() = ActivityDramaPrivateBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<DramaViewModel> = DramaViewModel::class.java

    /**
     * Read lazily from App; only the rewarded-ad delegate in playRetentionVideo uses it.
     */
    private val adsViewModel by lazy { App.adsViewModel }

    /**
     * Each card tap goes to onCategoryClick, which starts the server round trip rather than
     * opening anything directly.
     */
    private val adapter = PrivateDramaAdapter { category -> onCategoryClick(category) }

    /** 当前选中的分类（留存流程用） */
    private var retentionCategory: PrivatePosterCategory? = null
    /**
     * Rewarded ads that ended with a reward in the current retention run; showRetentionDialog
     * resets it to 0 and onRetentionVideoDone compares it with retentionRequiredCount.
     */
    private var retentionWatched = 0
    /**
     * Default target, replaced per run by the server's adRequiredCount when that is a positive
     * number.
     */
    private var retentionRequiredCount = 3
    /** 留存流程中收集每条视频的 adUniqueId，解锁时一并提交 */
    private val retentionAdUniqueIds = mutableListOf<String>()

    /** 支付弹窗引用 */
    private var payDialog: PrivateDramaPayDialog? = null
    /**
     * The dialog references are kept so that dismissAllPayDialogs can close whichever one is open
     * before a new flow or on destroy.
     */
    private var videoDialog: PrivateDramaVideoDialog? = null
    private var couponDialog: PrivateDramaCouponDialog? = null

    /** 暂存待执行的支付参数，createOrder 成功后使用 */
    private var pendingPayCategory: PrivatePosterCategory? = null
    /**
     * Set by pay and run only by the confirmPay observer once the server reports the order as
     * paid.
     */
    private var pendingPayOnSuccess: (() -> Unit)? = null
    /**
     * Handed to PrivateDramaPaymentModule.pay with the created order; an empty string means no
     * payment is pending.
     */
    private var pendingPayOrderType: String = ""

    /** 待确认支付的订单ID */
    private var pendingPayOrderId: String = ""

    /** 暂存 clickUnlock 时用户点击的分类，结果回来后用来分发流程 */
    private var pendingClickCategory: PrivatePosterCategory? = null

    /**
     * The list and adapter are attached before loading starts, so categories that arrive are set
     * on an adapter the RecyclerView already shows.
     */
    override fun initData() {
        super.initData()
        setupRecyclerView()
        loadCategories()
        setupBackButton()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun loadCategories() {
        viewModel.loadPrivatePosterCategories()
    }

    override fun initObserver() {
        super.initObserver()

        // On failure the list is left as it was and only a toast is shown.
        viewModel.privatePosterCategoriesResult.observe(this) { result ->
            result.onSuccess { categories ->
                adapter.setData(categories)
            }
            result.onFailure { e ->
                ToastUtil.showMessage("加载失败: ${e.message}")
            }
        }

        // Result of unlockByAd; the category comes from retentionCategory, which the video flow
        // set, not from the click fields.
        viewModel.unlockByAdResult.observe(this) { result ->
            dismissLoadingDialog()
            val category = retentionCategory
            result.onSuccess { data ->
                // 解锁成功：让 PrivateDramaUnlockManager 同步，刷新 UI，然后进入列表
                val categoryId = when {
                    data.unlocked && data.categoryId != 0L -> data.categoryId
                    category != null -> category.id
                    else -> 0L
                }
                PrivateDramaUnlockManager.unlockCategory(categoryId)
                adapter.notifyUnlockState()
                // Without a retention category the state is still recorded and the list refreshed,
                // but no screen is opened.
                if (category != null) {
                    goToList(category)
                }
            }
            result.onFailure { e ->
                ToastUtil.showMessage("解锁失败: ${e.message}，请重试")
            }
            // Cleared after success and failure alike, so a stale category cannot be reused by a
            // later result.
            retentionCategory = null
        }

        viewModel.clickPrivateUnlockResult.observe(this) { result ->
            dismissLoadingDialog()
            val category = pendingClickCategory
            // Cleared before dispatch so that a later result with no new tap finds null and only
            // syncs state.
            pendingClickCategory = null

            // The click response is also the source of truth for unlocked ids, so the manager is
            // synced before any flow decision; the whole-site flag is always passed as false here.
            result.onSuccess { data ->
                // 同步后端返回的解锁状态
                PrivateDramaUnlockManager.syncFromServer(
                    unlockedIds = data.unlockedCategoryIds,
                    allCats = data.allCategoriesUnlocked,
                    allSite = false
                )
                // The cards are refreshed before any dialog or navigation so they reflect the
                // synced state.
                adapter.notifyUnlockState()
                if (category != null) {
                    handleClickResult(data, category)
                }
            }
            result.onFailure { e ->
                ToastUtil.showMessage("请求失败: ${e.message}")
            }
        }

        // Second step of payment: the order returned by createOrder is passed to the payment
        // module together with the order type and category saved by pay.
        viewModel.createOrderResult.observe(this) { result ->
            dismissLoadingDialog()
            val category = pendingPayCategory
            val orderType = pendingPayOrderType
            result.onSuccess { data ->
                LogUtil.d(
                    "PrivateDramaCreateOrder",
                    "createOrder 返回 >>> orderId=${data.orderId}, payAmount=${data.payAmount}" +
                        ", unlockStage=${data.unlockStage}, priceType=${data.priceType}, payType=${data.payType}" +
                        ", payWay=${data.payWay}, paymentData=${data.paymentData}"
                )
                // Stored before the payment starts because onPaySuccess confirms by this id rather
                // than by the order object.
                pendingPayOrderId = data.orderId

                PrivateDramaPaymentModule.pay(
                    activity = this@PrivateDramaActivity,
                    orderType = orderType,
                    order = data,
                    categoryId = category?.id ?: 0L,
                    callback = object : PrivateDramaPayCallback {
                        // A client-side success is not treated as an unlock; the dialogs close and
                        // the server is asked to confirm, and the unlock action waits for that
                        // result.
                        override fun onPaySuccess(orderType: String, amount: Double) {
                            dismissAllPayDialogs()
                            showLoadingDialog()
                            viewModel.confirmPay(pendingPayOrderId)
                        }

                        // Cancel and error both drop all pending fields, so a later confirm result
                        // has no success action to run.
                        override fun onPayCancel(orderType: String) {
                            ToastUtil.showMessage("已取消支付")
                            clearPendingPay()
                        }

                        override fun onPayError(orderType: String, errorMessage: String) {
                            ToastUtil.showMessage("支付失败: $errorMessage")
                            clearPendingPay()
                        }
                    }
                )
            }
            // Without an order no payment starts, so the pending state is cleared here.
            result.onFailure { e ->
                ToastUtil.showMessage("下单失败: ${e.message}")
                clearPendingPay()
            }
        }

        // Last step of payment: the success action saved by pay runs only when the server reports
        // paid=true.
        viewModel.confirmPayResult.observe(this) { result ->
            dismissLoadingDialog()
            // Captured before clearPendingPay empties the field; the action is invoked first and
            // the fields are cleared after.
            val successCallback = pendingPayOnSuccess
            result.onSuccess { data ->
                if (data.paid) {
                    successCallback?.invoke()
                    clearPendingPay()
                } else {
                    ToastUtil.showMessage("支付确认失败，请稍后重试")
                    clearPendingPay()
                }
            }
            result.onFailure { e ->
                ToastUtil.showMessage("支付确认失败: ${e.message}")
                clearPendingPay()
            }
        }
    }

    /* ==================== 循环流程分发 ==================== */

    /**
     * 分发 clickUnlock 返回的数据到对应流程。
     *
     * **stageStep 的语义取决于 unlockStage**：
     *   - unlockStage=1 → stageStep 表示1元钩子当前步骤
     *   - unlockStage=2 → stageStep 表示9.9/3.9/12元当前步骤
     *   - unlockStage≥3 → stageStep 表示9.9/5元当前步骤
     *   - 其他 → 按阶段一处理
     */
    private fun handleClickResult(data: PrivateDramaUnlockClickVO, category: PrivatePosterCategory) {
        // 已解锁则直接进入
        if (data.allCategoriesUnlocked || data.categoryUnlocked) {
            goToList(category)
            return
        }

        when {
            // For example unlockStage=5 goes to stage three, while a null stage or 0 falls through
            // to the stage one flow.
            data.unlockStage == 1 -> handleStage1Flow(category, data)
            data.unlockStage == 2 -> handleStage2Flow(category, data)
            data.unlockStage != null && data.unlockStage >= 3 -> handleStage3Flow(category, data)
            else -> {
                handleStage1Flow(category, data)
            }
        }
    }

    /**
     * The category is stored before the request because the result observer needs it to choose a
     * flow; the loading dialog stays until that observer dismisses it.
     */
    private fun onCategoryClick(category: PrivatePosterCategory) {
        pendingClickCategory = category
        showLoadingDialog()
        viewModel.clickPrivateUnlock(category.id)
    }

    /**
     * The list screen receives the category by the extras "categoryId" and "categoryName".
     */
    private fun goToList(category: PrivatePosterCategory) {
        val intent = Intent(this, PrivateDramaListActivity::class.java)
        intent.putExtra("categoryId", category.id)
        intent.putExtra("categoryName", category.name)
        startActivity(intent)
    }

    /* ==================== 阶段一：首次钩子 ==================== */

    private fun handleStage1Flow(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        // Any dialog still open from an earlier step is closed before the next one is shown.
        dismissAllPayDialogs()
        // Step 0 offers the first-time payment and step 1 the rewarded-video alternative; any
        // other step value shows nothing.
        when (PrivateDramaUnlockManager.getStageStep(1)) {
            0 -> show1YuanDialog(category, data)
            1 -> showRetentionDialog(category, data)
        }
    }

    private fun show1YuanDialog(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        // Uses the server amount when positive, else "1"; for example 1.0 is shown as "1元".
        val price = formatAmount(data.rechargeAmount, "1")
        payDialog = PrivateDramaPayDialog(this, PayDialogConfig(
            categoryName = category.name,
            amountText = "${price}元",
            content = "用户首次解锁",
            highlight = "首次",
            onPay = {
                TrackUtil.onEvent("私密短剧首单1元 - 付费")
                pay("FIRST_HOOK", category) {
                    // Paying ends stage one, so its step is reset before the category is unlocked
                    // and opened.
                    PrivateDramaUnlockManager.resetStageStep(1)
                    onUnlockSuccess(category)
                }
            },
            onClose = {
                PrivateDramaUnlockManager.advanceStageStep(1)
                handleStage1Flow(category, data)
            }
        )).also { it.show() }
    }

    private fun showRetentionDialog(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        // Starts a fresh retention run: the target category is remembered and the count and
        // collected ad ids are reset so a new run does not carry over progress.
        retentionCategory = category
        retentionWatched = 0
        retentionAdUniqueIds.clear()
        // For example adRequiredCount=5 needs five rewarded ads, while null, 0 or -1 fall back to
        // 3.
        retentionRequiredCount = data.adRequiredCount?.takeIf { it > 0 } ?: 3

        TrackUtil.onEvent("私密短剧挽留 - 开始看广告")
        videoDialog = PrivateDramaVideoDialog(
            context = this,
            categoryName = category.name,
            progressPrefix = "视频任务解锁",
            progressRequired = retentionRequiredCount,
            onPay = { playRetentionVideo() },
            onClose = {
                PrivateDramaUnlockManager.resetStageStep(1)
            }
        ).also { it.show() }
    }

    /**
     * 播放挽留视频广告。
     * 广告关闭且奖励已到达时，记录广告唯一标识并累计进度。
     */
    private fun playRetentionVideo() {
        // The loading dialog covers the wait for the ad; each delegate callback below dismisses
        // it.
        showLoadingDialog()

        val delegate = object : RewardAdStateDelegate(
            viewModel = adsViewModel,
            triggerPoint = AdTrigger.PRIVATE_DRAMA_UNLOCK.value,
            loadingDialog = loadingDialog
        ) {
            /** 收集广告唯一标识，transId 为空时取当前广告的 adUniqueId，去重 */
            private fun collectAdUniqueId(transId: String?) {
                // The callback's pId is passed in as transId; when that is null the delegate's own
                // adUniqueId is used instead.
                val id = transId ?: adUniqueId
                // Empty ids are skipped and repeats are dropped, so one ad counts once in the
                // submitted list.
                if (id.isNotEmpty() && !retentionAdUniqueIds.contains(id)) {
                    retentionAdUniqueIds.add(id)
                }
            }

            override fun onAdShow(adInfo: AdEcpmInfo?, pId: String?) {
                super.onAdShow(adInfo, pId)
                dismissLoadingDialog()
            }

            override fun onReward(adInfo: AdEcpmInfo?, pId: String?, ok: Boolean, rewardType: Int, extra: Bundle?) {
                super.onReward(adInfo, pId, ok, rewardType, extra)
            }

            override fun onAdClose(adInfo: AdEcpmInfo?, pId: String?) {
                super.onAdClose(adInfo, pId)
                dismissLoadingDialog()
                // Progress counts only when the reward arrived before the close; closing early
                // adds neither an id nor a step.
                if (isRewardArrived) {
                    collectAdUniqueId(pId)
                    onRetentionVideoDone()
                }
            }

            override fun onVideoError(adInfo: AdEcpmInfo?, pId: String?) {
                super.onVideoError(adInfo, pId)
                dismissLoadingDialog()
                // 不调 onRetentionVideoDone，不假设成功
            }

            // A skip is only tracked; progress and the collected ids stay unchanged.
            override fun onSkippedVideo(adInfo: AdEcpmInfo?, pId: String?) {
                super.onSkippedVideo(adInfo, pId)
                dismissLoadingDialog()
                TrackUtil.onEvent("私密短剧挽留 - 中途退出")
            }
        }

        // The VIP flag is passed on to the ad manager along with the delegate that handles this
        // ad's callbacks.
        AdShowManager.showRewardAd(
            activity = this,
            delegate = delegate,
            isVip = App.isVip
        )
    }

    /**
     * Each completed ad raises the count and the dialog's progress; with the default target of 3,
     * the third call closes the dialog and submits the unlock.
     */
    private fun onRetentionVideoDone() {
        retentionWatched++
        videoDialog?.setProgress(retentionWatched)
        if (retentionWatched >= retentionRequiredCount) {
            TrackUtil.onEvent("私密短剧挽留 - 看完解锁")
            videoDialog?.dismiss()
            unlockByAd()
        }
    }

    /** 广告解锁：携带收集到的 adUniqueId 提交后端 */
    private fun unlockByAd() {
        // Returns without a request when no retention run is active, for example after the unlock
        // result has already cleared the category.
        val category = retentionCategory ?: return
        showLoadingDialog()
        viewModel.unlockByAd(category.id, retentionAdUniqueIds.toList())
    }

    /* ==================== 阶段二 ==================== */

    private fun handleStage2Flow(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        dismissAllPayDialogs()
        // Steps 0 and 3 show the single-category payment, 1 and 2 the coupon, and 4 the whole-site
        // offer; any other value shows nothing.
        when (PrivateDramaUnlockManager.getStageStep(2)) {
            0 -> showStage2_9Dot9(category, data, isRetain = false)
            1, 2 -> showStage2_3Dot9(category, data)
            3 -> showStage2_9Dot9(category, data, isRetain = true)
            4 -> showStage2_12(category, data)
        }
    }

    private fun showStage2_9Dot9(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO, isRetain: Boolean) {
        val price = formatAmount(data.rechargeAmount, "9.9")
        // The same dialog serves two steps, and only the price type sent to createOrder tells the
        // first offer (step 0) apart from the retaining one (step 3).
        val priceType = if (isRetain) PRICE_TYPE_RETAIN else PRICE_TYPE_NORMAL

        payDialog = PrivateDramaPayDialog(this, PayDialogConfig(
            categoryName = category.name,
            amountText = "${price}元",
            content = "解锁该品类",
            onPay = {
                TrackUtil.onEvent("私密短剧单品类 - 付费")
                pay(orderType = "SINGLE", category = category, priceType = priceType) {
                    PrivateDramaUnlockManager.resetStageStep(2)
                    onUnlockSuccess(category)
                }
            },
            onClose = {
                PrivateDramaUnlockManager.advanceStageStep(2)
                handleStage2Flow(category, data)
            }
        )).also { it.show() }
    }

    /**
     * The coupon dialog advances the step on close but does not dispatch again, so the next step
     * only appears on the next card tap.
     */
    private fun showStage2_3Dot9(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        couponDialog = PrivateDramaCouponDialog(
            context = this,
            categoryName = category.name,
            onPay = {
                TrackUtil.onEvent("私密短剧优惠券 - 付费")
                pay(orderType = "COUPON", category = category) {
                    PrivateDramaUnlockManager.resetStageStep(2)
                    onUnlockSuccess(category)
                }
            },
            onClose = {
                PrivateDramaUnlockManager.advanceStageStep(2)
            }
        ).also { it.show() }
    }

    /**
     * Unlike the single-category dialogs, closing here resets stage two to step 0 instead of
     * advancing it.
     */
    private fun showStage2_12(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        payDialog = PrivateDramaPayDialog(this, PayDialogConfig(
            categoryName = "全站解锁",
            amountText = "12元",
            content = "12元解锁全站，赠送全站影视",
            highlight = "12元",
            onPay = {
                TrackUtil.onEvent("私密短剧全站 - 付费")
                pay(orderType = "ULTIMATE", category = category) {
                    // After payment the whole site and all categories are marked unlocked locally,
                    // so later card taps open the list directly.
                    PrivateDramaUnlockManager.resetStageStep(2)
                    PrivateDramaUnlockManager.unlockAllSite()
                    PrivateDramaUnlockManager.unlockAllCategories()
                    adapter.notifyUnlockState()
                    goToList(category)
                }
            },
            onClose = {
                PrivateDramaUnlockManager.resetStageStep(2)
            }
        )).also { it.show() }
    }

    /* ==================== 阶段三 ==================== */

    private fun handleStage3Flow(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        dismissAllPayDialogs()
        // Step 0 offers the single-category payment and step 1 the all-categories upgrade; any
        // other value shows nothing.
        when (PrivateDramaUnlockManager.getStageStep(3)) {
            0 -> showStage3_9Dot9(category, data)
            1 -> showStage3_5(category, data)
        }
    }

    private fun showStage3_9Dot9(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        val price = formatAmount(data.rechargeAmount, "9.9")
        payDialog = PrivateDramaPayDialog(this, PayDialogConfig(
            categoryName = category.name,
            amountText = "${price}元",
            content = "解锁该品类",
            onPay = {
                TrackUtil.onEvent("私密短剧单品类 - 付费")
                pay(orderType = "SINGLE", category = category) {
                    PrivateDramaUnlockManager.resetStageStep(3)
                    onUnlockSuccess(category)
                }
            },
            onClose = {
                PrivateDramaUnlockManager.advanceStageStep(3)
                handleStage3Flow(category, data)
            }
        )).also { it.show() }
    }

    /**
     * The upgrade marks all categories unlocked but not the whole site, and closing it resets
     * stage three to step 0.
     */
    private fun showStage3_5(category: PrivatePosterCategory, data: PrivateDramaUnlockClickVO) {
        payDialog = PrivateDramaPayDialog(this, PayDialogConfig(
            categoryName = "私密全品类",
            amountText = "5元",
            content = "5元解锁全品类，赠送全站影视",
            highlight = "5元",
            onPay = {
                TrackUtil.onEvent("私密短剧全品类 - 付费")
                pay(orderType = "UPGRADE", category = category) {
                    PrivateDramaUnlockManager.resetStageStep(3)
                    PrivateDramaUnlockManager.unlockAllCategories()
                    adapter.notifyUnlockState()
                    goToList(category)
                }
            },
            onClose = {
                PrivateDramaUnlockManager.resetStageStep(3)
            }
        )).also { it.show() }
    }

    /* ==================== 支付流程 ==================== */

    /**
     * 解锁成功的统一收口：更新本地解锁状态，刷新列表并进入二级页。
     */
    private fun onUnlockSuccess(category: PrivatePosterCategory) {
        // The category is marked unlocked and the cards refreshed before navigation, so the list
        // is current when the user comes back.
        PrivateDramaUnlockManager.unlockCategory(category.id)
        adapter.notifyUnlockState()  // 刷新列表解锁状态
        goToList(category)
    }

    /**
     * Strips trailing zeros and avoids scientific notation: 9.90 gives "9.9", 10.0 gives "10", and
     * null or any non-positive amount gives the fallback text.
     */
    private fun formatAmount(amount: Double?, fallback: String): String {
        return if (amount != null && amount > 0) BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString() else fallback
    }

    /**
     * First step of payment: the category, order type and success action are saved because
     * createOrder returns through an observer, not to this call.
     */
    private fun pay(
        orderType: String,
        category: PrivatePosterCategory,
        priceType: String = PRICE_TYPE_NORMAL,
        onSuccess: () -> Unit
    ) {
        pendingPayCategory = category
        pendingPayOnSuccess = onSuccess
        pendingPayOrderType = orderType
        showLoadingDialog()
        viewModel.createOrder(category.id, priceType, PURCHASE_SOURCE)
    }

    /**
     * Empties every pending payment field so that a later observer event cannot reuse this order
     * or run its success action.
     */
    private fun clearPendingPay() {
        pendingPayCategory = null
        pendingPayOnSuccess = null
        pendingPayOrderType = ""
        pendingPayOrderId = ""
    }

    private fun dismissAllPayDialogs() {
        payDialog?.dismiss()
        videoDialog?.dismiss()
        couponDialog?.dismiss()
    }

    /**
     * Open dialogs are closed when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissAllPayDialogs()
    }

    private fun setupBackButton() {
        // The non-null assertion throws if the header layout lacks iv_back.
        binding.header.findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
    }

    companion object {
        /**
         * The price type values are sent to createOrder; PRICE_TYPE_RETAIN is used only for the
         * retaining 9.9 offer in stage two.
         */
        private const val PRICE_TYPE_NORMAL = "normal"
        private const val PRICE_TYPE_RETAIN = "retain"
        private const val PURCHASE_SOURCE = "私密短剧充值解锁下单"
    }
}
