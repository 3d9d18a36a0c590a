/*
 * Drives the earning page: it shows a profile fetched through WangZhuanViewModel (coin and cash
 * balances, a seven-day newbie sign-in strip, a seven-day red-packet strip, extra tasks and a
 * rotating notice) and turns button clicks into reward-ad flows or ViewModel requests. Successful
 * server results come back through the LiveData observers registered in initObserver, and their
 * handlers update the views and mostly call loadProfile so the whole page re-renders from fresh
 * data. Reward ads go through AdShowManager with a new anonymous RewardAdStateDelegate per
 * attempt, and only a valid reward sends the matching server call. Click handlers read
 * viewModel.profileResult.value as the current snapshot. The shared loading dialog opens before
 * each request or ad and is closed by whichever callback finishes it.
 */
package com.quatetia.seeplusearn.ui.fragment

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseFragment
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.extensions.setOnSafeClickListener
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.api.ExtraTaskClaimRequest
import com.quatetia.seeplusearn.data.api.SignInClaimRequest
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.BoxPageNameResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinDoubleRewardVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinExchangeResultVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.ContinuousRedPacketDayVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.ContinuousRedPacketStatusVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.ExtraTaskClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.ExtraTaskVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.NewbieSignInDayVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.NewbieSignInStatusVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.RedPacketGrabResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.SignInClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.WangZhuanProfileResponse
import com.quatetia.seeplusearn.databinding.FragmentWangzhuanBinding
import com.quatetia.seeplusearn.databinding.ItemWangzhuanSignDayBinding
import com.quatetia.seeplusearn.ui.activity.MainActivity
import com.quatetia.seeplusearn.ui.adapter.WangZhuanRedPackage
import com.quatetia.seeplusearn.ui.adapter.WangZhuanRedPackageAdapter
import com.quatetia.seeplusearn.ui.adapter.WangZhuanTask
import com.quatetia.seeplusearn.ui.adapter.WangZhuanTaskAdapter
import com.quatetia.seeplusearn.ui.dialog.CoinDoubleDialog
import com.quatetia.seeplusearn.ui.dialog.CoinSignDialog
import com.quatetia.seeplusearn.ui.dialog.RedPacketRuleDialog
import com.quatetia.seeplusearn.viewmodel.WangZhuanViewModel
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

/**
 * The observer handlers write into taskAdapter, redPackageAdapter and signDayBindings, which
 * initData creates. A profile result must therefore not be handled before initData has run, or the
 * lateinit adapters throw.
 */
class WangZhuanFragment : BaseFragment<FragmentWangzhuanBinding, WangZhuanViewModel>() {

    companion object {
        /**
         * Takes no arguments; the page keeps no bundle state and rebuilds everything from the
         * profile request.
         */
        fun newInstance(): WangZhuanFragment = WangZhuanFragment()
    }

    /**
     * Created in initData. Later content is pushed with updateItems and, for claimed tasks,
     * removeItem.
     */
    private lateinit var taskAdapter: WangZhuanTaskAdapter
    private lateinit var redPackageAdapter: WangZhuanRedPackageAdapter
    val TAG = "WangZhuanFragment"
    /**
     * Handed to the adapters only at construction. Later updates arrive as new lists through
     * updateItems, so this fragment never reads these two lists again.
     */
    private val tasks = mutableListOf<WangZhuanTask>()
    private val redPackages = mutableListOf<WangZhuanRedPackage>()
    /**
     * Holds the seven day-item bindings in day order, with day 1 at index 0. setupSignDays fills
     * it, and updateSignDays refuses to run unless it holds exactly seven.
     */
    private val signDayBindings = mutableListOf<ItemWangzhuanSignDayBinding>()
    /**
     * Progress dialog of the sign-in ad chain. It is set when the chain starts, updated after each
     * ad closes, and dismissed and nulled once the last required ad has closed.
     */
    internal var signInDialog: CoinSignDialog? = null

    override fun getViewBinding(): FragmentWangzhuanBinding {
        return FragmentWangzhuanBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<WangZhuanViewModel> {
        return WangZhuanViewModel::class.java
    }

    /**
     * Sets up inset padding, both lists and the seven sign-in nodes, then requests the profile.
     * Everything data-driven on the page waits for that profile to arrive through the
     * profileResult observer.
     */
    override fun initData() {
        // 禁用边缘溢出效果
        binding.nsvContent.overScrollMode = View.OVER_SCROLL_NEVER

        // 处理系统状态栏 Insets，给内容区顶部添加状态栏高度的 padding
        val originalPaddingTop = binding.llContent.paddingTop
        // The top padding is captured once, before any insets arrive, so every inset pass sets
        // statusBar + original instead of adding to what a previous pass wrote. For example, 12 px
        // of layout padding and a 72 px status bar give 84 px each time the listener fires, not
        // 156 px on the second pass.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // 清除根视图 padding
            binding.root.setPadding(0, 0, 0, 0)
            // 将状态栏高度叠加到内容区域 padding
            binding.llContent.setPadding(
                binding.llContent.paddingLeft,
                statusBarInsets.top + originalPaddingTop,
                binding.llContent.paddingRight,
                binding.llContent.paddingBottom
            )
            // The insets are returned unchanged rather than consumed.
            insets
        }

        // 初始化任务列表
        taskAdapter = WangZhuanTaskAdapter(tasks) { task ->
            handleTaskAction(task)
        }
        // Tasks are laid out vertically, and each item click is routed to handleTaskAction with
        // the tapped WangZhuanTask.
        binding.rvTasks.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTasks.adapter = taskAdapter

        // 初始化签到 7 天节点
        setupSignDays()

        // 初始化连续抢红包
        redPackageAdapter = WangZhuanRedPackageAdapter(redPackages)
        // The red-packet strip scrolls horizontally, one item per day.
        binding.redPackageRecycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.redPackageRecycler.adapter = redPackageAdapter

        // 加载用户资料
        viewModel.loadProfile()
    }

    /**
     * Lets code outside this class trigger the same reload that initData and the result handlers
     * perform.
     */
    fun refreshProfile() {
        viewModel.loadProfile()
    }

    /**
     * Runs when the fragment is shown or hidden without being replaced. Each time it becomes
     * visible, the profile is reloaded and the scroll position is reset. The scrollTo is posted so
     * it runs after any pending layout pass.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.loadProfile()
            // 切换至此页时滚动回顶部
            binding.nsvContent.post {
                binding.nsvContent.scrollTo(0, 0)
            }
        }
    }

    /**
     * Drops the queued notice rotation together with the view. The runnable and its retries touch
     * binding views that belong to the view being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        noticeHandler.removeCallbacksAndMessages(null)
        noticeFlipRunnable = null
    }

    /**
     * Every observer is bound to viewLifecycleOwner and ignores null values. Each non-null value
     * drives exactly one handler; the sign-in, grab and task-claim handlers end by reloading the
     * profile.
     */
    override fun initObserver() {
        // 资料加载结果
        viewModel.profileResult.observe(viewLifecycleOwner) { profile ->
            profile?.let { onProfileLoaded(it) }
        }

        // 新人签到结果
        viewModel.signInClaimResult.observe(viewLifecycleOwner) { result ->
            result?.let { onSignInClaimSuccess(it) }
        }

        // 连续抢红包结果
        viewModel.redPacketGrabResult.observe(viewLifecycleOwner) { result ->
            result?.let { onRedPacketGrabSuccess(it) }
        }

        // 兑换结果 — 弹出「再看一则广告/现在提现」弹窗
        viewModel.exchangeResult.observe(viewLifecycleOwner) { result ->
            result?.let { onExchangeSuccess(it) }
        }

        // 再广告拿双倍 —— 弹出 CoinDoubleDialog（展示原/双倍金币）
        viewModel.exchangeDoubleRewardResult.observe(viewLifecycleOwner) { result ->
            result?.let { showCoinDoubleDialog(it) }
        }

        // 确认双倍 —— 通知弹窗双倍成功
        viewModel.exchangeDoubleConfirmResult.observe(viewLifecycleOwner) { result ->
            result?.let { coinDoubleDialog?.onDoubleSuccess(it.totalCoins) }
        }

        // 额外任务领取结果
        viewModel.extraTaskClaimResult.observe(viewLifecycleOwner) { result ->
            result?.let { onExtraTaskClaimSuccess(it) }
        }

        // 提现盒子包名跳转
        viewModel.boxPageNameResult.observe(viewLifecycleOwner) { result ->
            result?.let { onBoxPageNameLoaded(it) }
        }
    }

    /**
     * Sign, grab, exchange and rule use plain click listeners, while customer service and withdraw
     * use setOnSafeClickListener. Sign, grab and exchange first check the loaded profile snapshot
     * before doing anything.
     */
    override fun initClick() {
        // 新人签到操作按钮
        binding.tvSignAction.setOnClickListener {
            onSignInClick()
        }

        // 去抢红包按钮
        binding.tvGrabAction.setOnClickListener {
            onGrabRedPacketClick()
        }

        // 兑换
        binding.tvExchange.setOnClickListener {
            onExchangeClick()
        }

        // 规则
        binding.tvRule.setOnClickListener {
            RedPacketRuleDialog(requireContext()).show()
        }

        // 客服
        binding.custom.setOnSafeClickListener {
            goCustomer()
        }

        // 提现 — 拉取盒子包名后跳转
        binding.tvWithdraw.setOnSafeClickListener {
            // The withdraw click is logged before the lookup starts, so it is recorded even when
            // the lookup fails.
            App.adsViewModel.behaviorAdd(
                triggerPoint = BehaviorTrigger.WITHDRAW_CLICK.value,
                behaviorModule = "other",
                behaviorType = "click",
                behaviorTarget = "提现按钮",
                behaviorTargetType = "",
                contentName = "提现按钮",
                contentDetail = "提现点击",
                referer = "",
                behaviorDetail = "",
            )
            // The loading dialog stays up until onBoxPageNameLoaded closes it on success, or the
            // failure lambda below closes it and toasts the message.
            showLoadingDialog()
            viewModel.loadBoxPageName { msg ->
                dismissLoadingDialog()
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // ==================== 资料加载 ====================

    private fun onProfileLoaded(profile: WangZhuanProfileResponse) {
        // 用户信息
        binding.tvUserId.text = "ID：${profile.userId.ifEmpty { "0" }}"
        // An empty avatar URL skips the load and leaves whatever image the view already shows.
        if (profile.avatar.isNotEmpty()) {
            Glide.with(this)
                .load(profile.avatar)
                .placeholder(R.drawable.wz_avatar)
                .circleCrop()
                .into(binding.ivAvatar)
        }

        // 金币 / 现金余额
        binding.tvCoinValue.text = profile.coinBalance.toString()
        // Shows whole amounts without decimals and others with two, e.g. 3.0 shows as 3 and 12.5
        // as 12.50.
        binding.tvWithdrawValue.text = formatCashBalance(profile.cashBalance)

        // 新人签到 - 无签到数据或活动窗口外隐藏任务卡片
        val signIn = profile.newbieSignIn
        // The card is visible only when sign-in data exists and the user is inside the activity
        // window. Otherwise the whole card is hidden, and the day nodes keep the style from the
        // last time they were updated.
        if (signIn != null && signIn.inActivityWindow) {
            binding.cardSign.visibility = View.VISIBLE
            updateSignDays(signIn.days)
            updateSignButton(signIn)
        } else {
            binding.cardSign.visibility = View.GONE
        }

        // 连续抢红包
        profile.continuousRedPacket?.let { redPacket ->
            updateGrabButton(redPacket)
            // A missing red-packet block leaves the grab button and the strip as the previous
            // profile left them.
            updateRedPackageDays(redPacket.days)
        }

        // 额外奖励任务
        updateExtraTasks(profile.extraTasks)

        // 提现公告轮播
        startNoticeMarquee(profile.marqueeTexts)
    }

    // ==================== 通知跑马灯 ====================

    /** 公告上下轮播文案 */
    private var noticeTexts: List<String> = emptyList()
    /**
     * Index into noticeTexts of the text currently in tvNotice. It is reset to 0 on each restart
     * and advanced modulo the list size by the runnable.
     */
    private var noticeIndex: Int = 0
    /**
     * Main-looper handler, so every flip and its animations start on the UI thread. Its queue
     * holds at most one rotation runnable at a time, because each run posts exactly one follow-up
     * and both restart and onDestroyView clear the queue.
     */
    private val noticeHandler = Handler(Looper.getMainLooper())
    /**
     * Reference to the active rotation runnable, nulled on restart and teardown.
     */
    private var noticeFlipRunnable: Runnable? = null

    /**
     * 启动/刷新提现公告上下轮播：
     * - 使用两个 TextView（tvNotice / tvNoticeNext）与 ViewPropertyAnimator.withEndAction 实现无缝上下翻页
     * - 翻页过程中向上滑出、向下滑入的偏移均使用当前容器实际高度 binding.flNotice.height
     * - 当前文案停留 3 秒，切换动画 0.5 秒，由 Handler 循环调度
     */
    private fun startNoticeMarquee(texts: List<String>) {
        // Clears any previous rotation first, so a profile reload restarts the cycle at the first
        // text instead of running two loops at once.
        noticeHandler.removeCallbacksAndMessages(null)
        noticeFlipRunnable = null
        noticeTexts = texts
        // With no texts, the notice is blanked and no runnable is scheduled.
        if (texts.isEmpty()) {
            binding.tvNotice.text = ""
            binding.tvNoticeNext.visibility = View.INVISIBLE
            return
        }
        // Position and alpha are reset because a reload can arrive while a flip has tvNotice
        // shifted or faded.
        noticeIndex = 0
        binding.tvNotice.text = texts[0]
        binding.tvNotice.translationY = 0f
        binding.tvNotice.alpha = 1f
        binding.tvNoticeNext.visibility = View.INVISIBLE
        if (texts.size == 1) {
            // 仅 1 条公告无需轮播
            return
        }
        // Each run slides tvNotice up by one container height while fading it out, and slides
        // tvNoticeNext from one height below into place. For a 40 px container, tvNotice moves
        // from 0 to -40 and tvNoticeNext from 40 to 0 over 500 ms; the end action then swaps the
        // text back into tvNotice.
        val runnable = object : Runnable {
            override fun run() {
                val containerHeight = binding.flNotice.height.toFloat()
                // A retry leaves noticeIndex untouched, so no text is skipped while waiting for
                // layout.
                if (containerHeight <= 0f) {
                    // 容器尚未完成测量，稍后重试
                    noticeHandler.postDelayed(this, 200)
                    return
                }
                // Wraps to the first text after the last, so with three texts the index runs 0, 1,
                // 2, 0. It reads the noticeTexts field, which startNoticeMarquee set to this same
                // list before scheduling.
                noticeIndex = (noticeIndex + 1) % noticeTexts.size
                val nextText = noticeTexts[noticeIndex]
                binding.tvNoticeNext.text = nextText
                binding.tvNoticeNext.visibility = View.VISIBLE
                // The incoming view is placed one height below before animating, so it enters from
                // the bottom edge.
                binding.tvNoticeNext.translationY = containerHeight
                binding.tvNoticeNext.alpha = 1f
                binding.tvNotice.animate()
                    .translationY(-containerHeight)
                    .alpha(0f)
                    .setDuration(500)
                    .start()
                binding.tvNoticeNext.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(500)
                    .withEndAction {
                        // 将当前可见文案内容同步到 tvNotice 并复位位移，藏起 tvNoticeNext 备用
                        binding.tvNotice.text = nextText
                        binding.tvNotice.translationY = 0f
                        binding.tvNotice.alpha = 1f
                        binding.tvNoticeNext.visibility = View.INVISIBLE
                    }
                    .start()
                // The next flip is due 3500 ms from now: 500 ms for this animation plus 3000 ms of
                // display, matching the 3000 ms first delay posted below.
                noticeHandler.postDelayed(this, 3000L + 500L)
            }
        }
        noticeFlipRunnable = runnable
        // The first text stays visible for 3 s before the first flip.
        noticeHandler.postDelayed(runnable, 3000L)
    }

    /**
     * Detects whole numbers by comparing the value with its truncated Long: 12.0 gives "12", 12.5
     * gives "12.50" and 0.125 gives "0.13". String.format uses the default locale, so the decimal
     * separator follows the device setting.
     */
    private fun formatCashBalance(amount: Double): String {
        // 整数显示整数，小数保留两位
        return if (amount == amount.toLong().toDouble()) {
            amount.toLong().toString()
        } else {
            String.format("%.2f", amount)
        }
    }

    /** 高亮中间文案：红色、加粗、放大 1.4 倍 */
    private fun buildRich(prefix: String, highlight: String, suffix: String): SpannableString {
        // Spans cover only the highlight, from prefix.length up to but excluding prefix.length +
        // highlight.length. With prefix "Got " and highlight "100", that is indices 4 to 7.
        // EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge unstyled.
        val spannable = SpannableString(prefix + highlight + suffix)
        val start = prefix.length
        val end = start + highlight.length
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FE482E")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(RelativeSizeSpan(1.4f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    // ==================== 新人签到 ====================

    private fun setupSignDays() {
        // Rebuilds the seven nodes from scratch. Clearing both the binding list and the container
        // first keeps them index-aligned even if this runs twice. Items are inflated against
        // llSignDays with attachToParent false, so they get the container's layout params and are
        // then added explicitly.
        val context = requireContext()
        signDayBindings.clear()
        binding.llSignDays.removeAllViews()
        for (day in 1..7) {
            val itemBinding = ItemWangzhuanSignDayBinding.inflate(
                LayoutInflater.from(context),
                binding.llSignDays,
                false
            )
            itemBinding.tvSignDay.text = "第${day}天"
            signDayBindings.add(itemBinding)
            binding.llSignDays.addView(itemBinding.root)
        }
    }

    /**
     * Styles node i from list entry i by position, without consulting any day number in the
     * entries. Missing trailing entries leave those nodes with their previous style, and entries
     * past the seventh are ignored. The red-packet strip, by contrast, matches days by dayIndex.
     */
    private fun updateSignDays(days: List<NewbieSignInDayVO>) {
        if (signDayBindings.size != 7) return
        for (i in 0 until 7) {
            val dayVo = days.getOrNull(i) ?: continue
            applySignDayStyle(signDayBindings[i], dayVo.status, dayVo.coinReward)
        }
    }

    /**
     * Maps a day status to background, icon, alpha, icon size and text colours. Any status other
     * than signed, today or future falls into the last branch and is drawn as missed. Signed and
     * missed icons are 20 dp; today and future icons are 30 dp, with future ones faded to 0.4
     * alpha.
     */
    private fun applySignDayStyle(itemBinding: ItemWangzhuanSignDayBinding, status: Int, coinReward: Int) {
        val ctx = requireContext()
        when (status) {
            NewbieSignInDayVO.STATUS_SIGNED -> {
                // 已完成
                itemBinding.llSignCard.background = ContextCompat.getDrawable(ctx, R.drawable.bg_wangzhuan_sign_node_normal)
                itemBinding.img.setImageResource(R.drawable.ic_sign_check)
                itemBinding.img.alpha = 1f
                setSignImgSize(itemBinding, 20)
                itemBinding.tvSignCoin.setTextColor(Color.parseColor("#726F77"))
                itemBinding.tvSignDay.setTextColor(Color.parseColor("#A8A6A8"))
            }
            NewbieSignInDayVO.STATUS_TODAY -> {
                // 可签到
                itemBinding.llSignCard.background = ContextCompat.getDrawable(ctx, R.drawable.bg_wangzhuan_sign_node_today)
                itemBinding.img.setImageResource(R.drawable.wz_sign_coin)
                itemBinding.img.alpha = 1f
                setSignImgSize(itemBinding, 30)
                itemBinding.tvSignCoin.setTextColor(Color.parseColor("#FE482E"))
                itemBinding.tvSignDay.setTextColor(Color.parseColor("#FE482E"))
            }
            NewbieSignInDayVO.STATUS_FUTURE -> {
                // 未开始
                itemBinding.llSignCard.background = ContextCompat.getDrawable(ctx, R.drawable.bg_wangzhuan_sign_node_normal)
                itemBinding.img.setImageResource(R.drawable.wz_sign_coin)
                itemBinding.img.alpha = 0.4f
                setSignImgSize(itemBinding, 30)
                itemBinding.tvSignCoin.setTextColor(Color.parseColor("#BDBDBD"))
                itemBinding.tvSignDay.setTextColor(Color.parseColor("#BDBDBD"))
            }
            else -> {
                // 漏签
                itemBinding.llSignCard.background = ContextCompat.getDrawable(ctx, R.drawable.bg_wangzhuan_sign_node_normal)
                itemBinding.img.setImageResource(R.drawable.wz_sign_miss)
                itemBinding.img.alpha = 1f
                setSignImgSize(itemBinding, 20)
                itemBinding.tvSignCoin.setTextColor(Color.parseColor("#343434"))
                itemBinding.tvSignDay.setTextColor(Color.parseColor("#343434"))
            }
        }
        // The reward number is written for every status, including days already signed.
        itemBinding.tvSignCoin.text = coinReward.toString()
    }

    /**
     * Converts dp to px using the display density. For margin-aware params, it sets a top margin
     * of 20 - size/2 dp, so the icon's centre stays 20 dp from the top: 30 dp gives a 5 dp margin
     * and 20 dp gives 10 dp. At density 3.0, the 30 dp case becomes 90 px square with a 15 px
     * margin. Integer division matters for odd sizes.
     */
    private fun setSignImgSize(itemBinding: ItemWangzhuanSignDayBinding, sizeDp: Int) {
        val density = resources.displayMetrics.density
        val sizePx = (sizeDp * density).toInt()
        val params = itemBinding.img.layoutParams
        params.width = sizePx
        params.height = sizePx
        if (params is ViewGroup.MarginLayoutParams) {
            val topOffsetDp = 20 - (sizeDp / 2)
            val topMarginPx = (topOffsetDp * density).toInt()
            params.topMargin = topMarginPx
        }
        // Assigning the params back is what requests a new layout; changing the fields alone does
        // not.
        itemBinding.img.layoutParams = params
    }

    /**
     * A disabled button is dimmed to half alpha. The only caller runs after onProfileLoaded has
     * confirmed inActivityWindow, so on that path the description always shows the in-window text.
     */
    private fun updateSignButton(signIn: NewbieSignInStatusVO) {
        if (signIn.canSignToday && signIn.inActivityWindow) {
            binding.tvSignAction.isEnabled = true
            binding.tvSignAction.alpha = 1f
        } else {
            binding.tvSignAction.isEnabled = false
            binding.tvSignAction.alpha = 0.5f
        }
        binding.tvSignDesc.text = if (signIn.inActivityWindow) {
            "限新人首周7天"
        } else {
            "新人活动已结束"
        }
    }

    /**
     * Guards run in order: no profile (which also triggers a reload), no sign-in block, outside
     * the window, already signed today. Only then does todayAdCountRequired choose between the ad
     * chain and a direct claim carrying no ad IDs.
     */
    private fun onSignInClick() {
        val profile = viewModel.profileResult.value
        if (profile == null) {
            Toast.makeText(requireContext(), "资料加载中，请稍后再试", Toast.LENGTH_SHORT).show()
            viewModel.loadProfile()
            return
        }
        val signIn = profile.newbieSignIn
        if (signIn == null) {
            Toast.makeText(requireContext(), "资料加载中，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        if (!signIn.inActivityWindow) {
            Toast.makeText(requireContext(), "仅限新人首周签到", Toast.LENGTH_SHORT).show()
            return
        }
        if (!signIn.canSignToday) {
            Toast.makeText(requireContext(), "今日已签到", Toast.LENGTH_SHORT).show()
            return
        }

        // With requiredAds = 3, the dialog is created with 0 and 3, and its continue callback
        // starts showNextSignInAd at index 0 with one ID list that the whole chain shares. A value
        // of 0 or less skips the ads and calls signInClaim directly.
        val requiredAds = signIn.todayAdCountRequired
        if (requiredAds > 0) {
            // 连续触发N次广告 — 先弹签到进度弹窗，再逐个播放广告
            val collectedIds = mutableListOf<String>()
            val dialog = CoinSignDialog.signIn(requireContext(), 0, requiredAds, {
                showNextSignInAd(collectedIds, 0, requiredAds)
            })
            dialog.show()
            // Stored so the ad callbacks can update and later dismiss this same dialog.
            signInDialog = dialog
        } else {
            // 无需看广告，直接签到
            doSignInClaim(emptyList())
        }
    }

    /**
     * Recursive chain in which each ad's onAdClose calls this again with currentIndex + 1, so ads
     * play strictly one after another. With totalCount 2: index 0 shows an ad, closing it moves to
     * index 1, and closing that reaches index 2, which closes the dialog and sends the collected
     * IDs to signInClaimWithAdSync. IDs are added only for valid rewards, so the list can be
     * shorter than totalCount.
     */
    internal fun showNextSignInAd(collectedIds: MutableList<String>, currentIndex: Int, totalCount: Int) {
        if (currentIndex >= totalCount) {
            // 所有广告完成，关闭进度弹窗，调签到接口
            signInDialog?.dismiss()
            signInDialog = null
            // Snapshot copy of the collected IDs, taken before they are handed to the ViewModel.
            val uniqueIds = collectedIds.toList()
            viewModel.signInClaimWithAdSync(uniqueIds)
            return
        }
        // 使用 loadingDialog 显示广告加载状态
        showLoadingDialog()
        // Each ad gets its own AdsViewModel and delegate. lookAdNum carries the ad's zero-based
        // position in the chain.
        val adsViewModel = AdsViewModel()
        AdShowManager.showRewardAd(activity, object : RewardAdStateDelegate(
            adsViewModel, AdTrigger.NEWBIE_SIGN_IN.value,
            isPreAd = false, lookAdNum = currentIndex, loadingDialog = loadingDialog
        ) {
            override fun onAdShow(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                // The delegate keeps its previous adUniqueId when null is passed. Here the ID is
                // stored before super.onAdShow runs.
                this.adUniqueId = adUniqueId ?: this.adUniqueId
                super.onAdShow(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
            }

            override fun onReward(adInfo: AdEcpmInfo?, adUniqueId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                super.onReward(adInfo, adUniqueId, isRewardValid, rewardType, extraInfo)
                if (isRewardValid) {
                    this.adUniqueId = adUniqueId ?: this.adUniqueId
                    // Only a valid reward adds an ID. When onReward passes null, it falls back to
                    // the ID captured at show time.
                    collectedIds.add(this.adUniqueId)
                    LogUtil.d(TAG, "签到广告 ${currentIndex + 1}/$totalCount 完成，adUniqueId: ${this.adUniqueId}")
                }
            }

            override fun onAdClose(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onAdClose(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
                // 更新进度弹窗
                signInDialog?.updateAdProgress(collectedIds.size, totalCount)
                // 继续下一个广告
                showNextSignInAd(collectedIds, currentIndex + 1, totalCount)
            }

            // Closes the loader and reports the failure. The chain itself advances only from
            // onAdClose.
            override fun onVideoError(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onVideoError(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
                Toast.makeText(requireContext(), "广告加载失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }, false)
    }

    /**
     * Its only caller is the no-ad path, which always passes an empty list.
     */
    private fun doSignInClaim(adUniqueIds: List<String>) {
        viewModel.signInClaim(SignInClaimRequest(adUniqueIds))
    }

    private fun onSignInClaimSuccess(result: SignInClaimResponse) {
        // The reward is shown immediately by adding it to the displayed number; text that is not
        // numeric counts as 0.
        Toast.makeText(requireContext(), "签到成功！+${result.coinReward}金币", Toast.LENGTH_SHORT).show()

        // 更新金币余额
        val currentCoin = binding.tvCoinValue.text.toString().toLongOrNull() ?: 0L
        // For example, a display of 1200 and a reward of 50 shows 1250 until the reload below
        // replaces it with the server balance.
        binding.tvCoinValue.text = (currentCoin + result.coinReward).toString()

        // 刷新资料
        viewModel.loadProfile()
    }

    // ==================== 连续抢红包 ====================

    private fun onGrabRedPacketClick() {
        // Same snapshot guards as sign-in: a missing profile triggers a reload, a missing
        // red-packet block or a spent daily allowance stop with a toast.
        val profile = viewModel.profileResult.value
        if (profile == null) {
            Toast.makeText(requireContext(), "资料加载中，请稍后再试", Toast.LENGTH_SHORT).show()
            viewModel.loadProfile()
            return
        }
        val rp = profile.continuousRedPacket
        if (rp == null) {
            Toast.makeText(requireContext(), "资料加载中，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        if (!rp.canGrabToday) {
            Toast.makeText(requireContext(), "今日抢红包已达上限", Toast.LENGTH_SHORT).show()
            return
        }
        // 7 天累计抢红包次数达到 99 次后不再播放广告
        val totalAdTriggers = rp.days.sumOf { it.grabCount }
        // Sums grabCount over every day in the list. Days with 20, 30 and 49 grabs total 99, so
        // the click stops here before any log or ad.
        if (totalAdTriggers >= 99) {
            Toast.makeText(requireContext(), "广告正在加载中", Toast.LENGTH_SHORT).show()
            return
        }

        // 去抢红包按钮点击埋点
        App.adsViewModel.behaviorAdd(
            triggerPoint = BehaviorTrigger.RED_PACKET_CLICK.value,
            behaviorModule = "other",
            behaviorType = "click",
            behaviorTarget = "连续抢红包",
            behaviorTargetType = "",
            contentName = "连续抢红包",
            contentDetail = "去抢红包点击",
            referer = "",
            behaviorDetail = rp.todayGrabCount.toString(),
        )

        showGrabRedPacketAd()
    }

    /**
     * Unlike the sign-in chain, this shows a single ad and calls grabRedPacketWithAdSync directly
     * from onReward, without waiting for onAdClose.
     */
    private fun showGrabRedPacketAd() {
        showLoadingDialog()
        // lookAdNum is today's grab count at click time, or 0 if the profile or red-packet data is
        // missing.
        val currentGrab = viewModel.profileResult.value?.continuousRedPacket?.todayGrabCount ?: 0
        val adsViewModel = AdsViewModel()
        AdShowManager.showRewardAd(activity, object : RewardAdStateDelegate(
            adsViewModel, AdTrigger.RED_PACKET_GRAB.value,
            isPreAd = false, lookAdNum = currentGrab, loadingDialog = loadingDialog
        ) {
            // Here the ID is stored after super.onAdShow, the reverse of the sign-in and exchange
            // flows.
            override fun onAdShow(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onAdShow(adInfo, adUniqueId)
                this.adUniqueId = adUniqueId ?: this.adUniqueId
                this@WangZhuanFragment.loadingDialog?.dismiss()
            }

            override fun onReward(adInfo: AdEcpmInfo?, adUniqueId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                super.onReward(adInfo, adUniqueId, isRewardValid, rewardType, extraInfo)
                if (isRewardValid) {
                    // 看完广告后调用抢红包接口
                    val trans = adUniqueId ?: this.adUniqueId
                    this@WangZhuanFragment.viewModel.grabRedPacketWithAdSync(trans)
                    LogUtil.d(TAG, "抢红包广告完成，adUniqueId: $trans")
                }
            }

            override fun onAdClose(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onAdClose(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
                // Checks the delegate's isRewardArrived flag. A close without an arrived reward
                // only warns, and no server call is made from here.
                if (!isRewardArrived) {
                    Toast.makeText(requireContext(), "未完成广告观看，请重试", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onVideoError(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onVideoError(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
                Toast.makeText(requireContext(), "广告加载失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }, false)
    }

    private fun onRedPacketGrabSuccess(result: RedPacketGrabResponse) {
        // 奖励到账埋点
        App.adsViewModel.behaviorAdd(
            triggerPoint = BehaviorTrigger.RED_PACKET_ARRIVED.value,
            behaviorModule = "other",
            behaviorType = "success",
            behaviorTarget = "抢红包奖励到账",
            behaviorTargetType = "",
            contentName = "抢红包奖励到账",
            contentDetail = "奖励到账",
            referer = "",
            behaviorDetail = "本次获得${result.coinReward}金币,今日已抢${result.todayGrabCount}次",
        )
        // Shows the streak day and today's grab count as returned by the server.
        Toast.makeText(
            requireContext(),
            "抢红包成功！（第${result.streakDay}天连续第${result.todayGrabCount}次）",
            Toast.LENGTH_SHORT
        ).show()

        // 更新金币余额
        val currentCoin = binding.tvCoinValue.text.toString().toLongOrNull() ?: 0L
        // Same optimistic add as sign-in: non-numeric text counts as 0, and the reload below then
        // shows the server balance.
        binding.tvCoinValue.text = (currentCoin + result.coinReward).toString()

        // 刷新资料
        viewModel.loadProfile()
    }

    /**
     * Stops when there is no profile, or when the coin balance is zero or negative. Otherwise it
     * logs the click with both balances and calls exchange. The lambda logs and shows the failure
     * message, while success arrives through exchangeResult.
     */
    private fun onExchangeClick() {
        val profile = viewModel.profileResult.value
        if (profile == null) {
            Toast.makeText(requireContext(), "资料加载中，请稍后再试", Toast.LENGTH_SHORT).show()
            viewModel.loadProfile()
            return
        }
        if (profile.coinBalance <= 0) {
            Toast.makeText(requireContext(), "暂无可兑换金币", Toast.LENGTH_SHORT).show()
            return
        }
        // 点击兑换埋点
        App.adsViewModel.behaviorAdd(
            triggerPoint = BehaviorTrigger.COIN_EXCHANGE_CLICK.value,
            behaviorModule = "other",
            behaviorType = "click",
            behaviorTarget = "金币兑换弹窗",
            behaviorTargetType = "dialog",
            contentName = "金币兑换弹窗",
            contentDetail = "立即兑换",
            referer = "",
            behaviorDetail = "金币:${profile.coinBalance},现金:${formatCashBalance(profile.cashBalance)}元",
        )
        showLoadingDialog()
        viewModel.exchange { msg ->
            dismissLoadingDialog()
            // 兑换失败埋点
            App.adsViewModel.behaviorAdd(
                triggerPoint = BehaviorTrigger.COIN_EXCHANGE_FAIL.value,
                behaviorModule = "other",
                behaviorType = "fail",
                behaviorTarget = "金币兑换弹窗",
                behaviorTargetType = "dialog",
                contentName = "金币兑换弹窗",
                contentDetail = "兑换失败",
                referer = "",
                behaviorDetail = msg,
            )
            // 优先展示 ViewModel 保存的后端异常信息
            val display = viewModel.apiException.value?.message?.let { raw ->
                if (raw.isBlank()) null else raw
            } ?: msg
            // A blank or missing exception message falls back to the callback's msg, so a message
            // of only spaces still shows msg.
            Toast.makeText(requireContext(), display, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Balances are set from the server's after-exchange values rather than added. Then the
     * double-reward offer opens: its continue action starts the first bonus ad, and its close
     * action reloads the profile.
     */
    private fun onExchangeSuccess(result: CoinExchangeResultVO) {
        // 兑换成功埋点
        App.adsViewModel.behaviorAdd(
            triggerPoint = BehaviorTrigger.COIN_EXCHANGE_SUCCESS.value,
            behaviorModule = "other",
            behaviorType = "success",
            behaviorTarget = "金币兑换弹窗",
            behaviorTargetType = "dialog",
            contentName = "金币兑换弹窗",
            contentDetail = "兑换成功",
            referer = "",
            behaviorDetail = "金额:${formatCashBalance(result.gainedCash)}元",
        )
        // Closes the loading dialog opened in onExchangeClick.
        dismissLoadingDialog()
        // 刷新金币与现金余额
        binding.tvCoinValue.text = result.availableCoinAfter.toString()
        binding.tvWithdrawValue.text = formatCashBalance(result.availableCashAfter)
        // 曝光埋点
        App.adsViewModel.behaviorAdd(
            triggerPoint = BehaviorTrigger.COIN_EXCHANGE_SHOW.value,
            behaviorModule = "other",
            behaviorType = "show",
            behaviorTarget = "金币兑换弹窗",
            behaviorTargetType = "dialog",
            contentName = "金币兑换弹窗",
            contentDetail = "曝光",
            referer = "",
            behaviorDetail = "当前余额:${viewModel.profileResult.value?.coinBalance ?: 0L}",
        )
        // 弹出「再看一则广告拿双倍」弹窗
        val dialog = CoinSignDialog.exchange(
            requireContext(),
            gainedCash = result.gainedCash,
            // 「再看一则广告拿双倍」→ 奖励广告
            onContinue = { startExchangeDoubleFlow() },
            // 「现在提现」→ 刷新余额
            onClose = { viewModel.loadProfile() },
        )
        dialog.show()
    }

    /** 兑换后看奖励广告，结算由 viewModel.exchangeDoubleRewardWithAdSync 返回后弹 CoinDoubleDialog */
    private fun startExchangeDoubleFlow() {
        // First of two bonus ads. Its reward calls exchangeDoubleRewardWithAdSync, whose result
        // opens CoinDoubleDialog, and that dialog's double action starts the second ad in
        // startExchangeDoubleConfirmFlow. lookAdNum is always 0 here.
        showLoadingDialog()
        val adsViewModel = AdsViewModel()
        AdShowManager.showRewardAd(activity, object : RewardAdStateDelegate(
            adsViewModel, AdTrigger.COIN_EXCHANGE_REWARD.value,
            isPreAd = false, lookAdNum = 0, loadingDialog = loadingDialog
        ) {
            override fun onAdShow(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                this.adUniqueId = adUniqueId ?: this.adUniqueId
                super.onAdShow(adInfo, adUniqueId)
                // Also stored on the fragment, because the settlement call below reads
                // exchangeDoubleAdUniqueId rather than the delegate's field. A null ID keeps the
                // previous value.
                exchangeDoubleAdUniqueId = adUniqueId ?: exchangeDoubleAdUniqueId
                this@WangZhuanFragment.loadingDialog?.dismiss()
            }

            override fun onReward(
                adInfo: AdEcpmInfo?,
                adUniqueId: String?,
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                super.onReward(adInfo, adUniqueId, isRewardValid, rewardType, extraInfo)
                if (isRewardValid) {
                    // Prefers the reward's ID, otherwise the one stored at show time.
                    exchangeDoubleAdUniqueId = adUniqueId ?: exchangeDoubleAdUniqueId
                    // 结算双倍奖励 → 结果由 exchangeDoubleRewardResult 下发后弹 CoinDoubleDialog
                    this@WangZhuanFragment.viewModel.exchangeDoubleRewardWithAdSync(exchangeDoubleAdUniqueId)
                }
            }

            override fun onAdClose(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onAdClose(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
                if (!isRewardArrived) {
                    Toast.makeText(requireContext(), "未完成广告观看，请重试", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onVideoError(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onVideoError(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
                Toast.makeText(requireContext(), "广告加载失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }, false)
    }

    /** 双倍金币弹窗（展示原/双倍金币） */
    private var coinDoubleDialog: CoinDoubleDialog? = null
    /**
     * Shared by both exchange ad flows. It is written on show and on a valid reward, and read when
     * sending each settlement. It starts empty and is not cleared between flows.
     */
    internal var exchangeDoubleAdUniqueId: String = ""

    /**
     * Each call replaces the stored reference, so exchangeDoubleConfirmResult notifies only the
     * most recently created dialog. The reference is kept after the dialog closes.
     */
    private fun showCoinDoubleDialog(result: CoinDoubleRewardVO) {
        coinDoubleDialog = CoinDoubleDialog(
            requireContext(),
            result.coins,
            result.doubledCoins,
            onClose = { viewModel.loadProfile() },
            // 点击领取双倍 → 再看一次奖励广告
            onDouble = { startExchangeDoubleConfirmFlow() },
        ).also { it.show() }
    }

    /** 领取双倍的奖励广告，结算由 viewModel.exchangeDoubleConfirmWithAdSync 完成 */
    private fun startExchangeDoubleConfirmFlow() {
        // Same delegate shape as the first bonus ad, but with the double trigger. A valid reward
        // calls exchangeDoubleConfirmWithAdSync, and the observer passes the resulting totalCoins
        // to coinDoubleDialog.onDoubleSuccess.
        showLoadingDialog()
        val adsViewModel = AdsViewModel()
        AdShowManager.showRewardAd(activity, object : RewardAdStateDelegate(
            adsViewModel, AdTrigger.COIN_EXCHANGE_REWARD_DOUBLE.value,
            isPreAd = false, lookAdNum = 0, loadingDialog = loadingDialog
        ) {
            override fun onAdShow(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                this.adUniqueId = adUniqueId ?: this.adUniqueId
                super.onAdShow(adInfo, adUniqueId)
                exchangeDoubleAdUniqueId = adUniqueId ?: exchangeDoubleAdUniqueId
                this@WangZhuanFragment.loadingDialog?.dismiss()
            }

            override fun onReward(
                adInfo: AdEcpmInfo?,
                adUniqueId: String?,
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                super.onReward(adInfo, adUniqueId, isRewardValid, rewardType, extraInfo)
                if (isRewardValid) {
                    exchangeDoubleAdUniqueId = adUniqueId ?: exchangeDoubleAdUniqueId
                    // 确认领取双倍 → 结果由 exchangeDoubleConfirmResult 下发
                    this@WangZhuanFragment.viewModel.exchangeDoubleConfirmWithAdSync(exchangeDoubleAdUniqueId)
                }
            }

            override fun onAdClose(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onAdClose(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
                if (!isRewardArrived) {
                    Toast.makeText(requireContext(), "未完成广告观看，请重试", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onVideoError(adInfo: AdEcpmInfo?, adUniqueId: String?) {
                super.onVideoError(adInfo, adUniqueId)
                this@WangZhuanFragment.loadingDialog?.dismiss()
                Toast.makeText(requireContext(), "广告加载失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }, false)
    }

    /**
     * With 3 grabs today and a limit of 10, the label reads "去抢红包 3/10". The button is disabled
     * and dimmed whenever canGrabToday is false.
     */
    private fun updateGrabButton(rp: ContinuousRedPacketStatusVO) {
        // 按钮文案"去抢红包 已抢次数/每天广告上限"
        binding.tvGrabAction.text = "去抢红包 ${rp.todayGrabCount}/${rp.dailyAdLimit}"
        binding.tvGrabAction.isEnabled = rp.canGrabToday
        binding.tvGrabAction.alpha = if (rp.canGrabToday) 1f else 0.5f
        // 连续抢红包描述
        binding.tvGrabDesc.text =
            "每天限${rp.dailyAdLimit}个，连续7天累计红包数大于100个"
    }

    // ==================== 连续抢红包 ====================

    private fun updateRedPackageDays(days: List<ContinuousRedPacketDayVO>) {
        // Builds exactly seven items by looking each day up by dayIndex 1..7, so the server's list
        // order does not matter. A missing day is drawn as a not-started placeholder with "0/0".
        // For example, a today day with 2 grabs and a limit of 5 gets the normal cover, the today
        // bottom colour and visible text "2/5".
        val newList = ArrayList<WangZhuanRedPackage>(7)
        for (index in 1..7) {
            val dayVo = days.firstOrNull { it.dayIndex == index }
            val status = dayVo?.status ?: ContinuousRedPacketDayVO.STATUS_FUTURE
            val countText = "${dayVo?.grabCount ?: 0}/${dayVo?.dailyLimit ?: 0}"
            val background = if (status == ContinuousRedPacketDayVO.STATUS_FUTURE) {
                R.drawable.red_package_item_add
            } else {
                R.drawable.red_package_item_bg
            }
            val bottomBg = when (status) {
                ContinuousRedPacketDayVO.STATUS_TODAY -> R.color.rp_bottom_today
                else -> R.color.rp_bottom_normal
            }
            // The count text is hidden only for not-started days.
            val unlocked = status != ContinuousRedPacketDayVO.STATUS_FUTURE
            // The cover padding is 10 dp only for not-started days and 0 for every other status.
            val coverPaddingDp = if (status == ContinuousRedPacketDayVO.STATUS_FUTURE) 10 else 0
            newList.add(
                WangZhuanRedPackage(
                    topText = countText,
                    coverRes = background,
                    bottomText = "第${index}天",
                    bottomColorRes = bottomBg,
                    showTopText = unlocked,
                    coverPaddingDp = coverPaddingDp,
                    status = status
                )
            )
        }
        redPackageAdapter.updateItems(newList)
    }

    // ==================== 额外奖励任务 ====================

    private fun updateExtraTasks(extraTasks: List<ExtraTaskVO>) {
        // Hidden tasks are dropped before mapping. Each claimable task logs an exposure event
        // every time the profile renders, so every reload logs it again.
        val filtered = extraTasks.filter { it.status != ExtraTaskVO.STATUS_HIDDEN }
        val newList = filtered.map { vo ->
            // 任务待领取曝光埋点
            if (vo.status == ExtraTaskVO.STATUS_CLAIMABLE) {
                val taskType = if (vo.taskType == ExtraTaskVO.TYPE_DAILY) "daily" else "cumulative"
                App.adsViewModel.behaviorAdd(
                    triggerPoint = BehaviorTrigger.TASK_CLAIMABLE.value,
                    behaviorModule = "other",
                    behaviorType = "show",
                    behaviorTarget = "额外奖励任务",
                    behaviorTargetType = "",
                    contentName = "额外奖励任务",
                    contentDetail = "待领取",
                    referer = "",
                    behaviorDetail = "任务名:${vo.taskName},类型:$taskType,奖励:${vo.rewardCoins}金币",
                )
            }
            // For example, progressCount 2 and completionCount 5 show "2/5", and rewardCoins 30
            // shows "+30".
            val taskProgress = "${vo.progressCount}/${vo.completionCount}"
            val reward = "+${vo.rewardCoins}"
            WangZhuanTask(
                taskKey = vo.taskKey,
                title = vo.taskName,
                reward = reward,
                progress = taskProgress,
                iconRes = getTaskIconRes(vo.taskKey),
                status = vo.status,
            )
        }
        taskAdapter.updateItems(newList)
    }

    /**
     * Every key, listed or not, returns the same drawable.
     */
    private fun getTaskIconRes(taskKey: String): Int {
        // 所有任务目前共用同一图标
        return when (taskKey) {
            "dailyGrabRedPacket",
            "dailyOpenLargeBox",
            "dailyDoubleReward",
            "dailyOpenSmallBox" -> R.drawable.wz_task_icon
            else -> R.drawable.wz_task_icon
        }
    }

    /**
     * Claimable tasks send a claim behind the loading dialog, whose lambda toasts the failure
     * message; success comes through extraTaskClaimResult. Any other status counts as not done:
     * the click is logged, then the user is scrolled to the grab card, sent to the home tab, or
     * shown a toast for unknown keys. The home-tab branch casts the host and so requires it to be
     * MainActivity.
     */
    private fun handleTaskAction(task: WangZhuanTask) {
        if (task.status == WangZhuanTask.STATUS_CLAIMABLE) {
            showLoadingDialog()
            viewModel.claimExtraTask(ExtraTaskClaimRequest(task.taskKey)) { msg ->
                dismissLoadingDialog()
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        } else {
            // 任务"去完成"按钮点击埋点
            App.adsViewModel.behaviorAdd(
                triggerPoint = BehaviorTrigger.TASK_GO_COMPLETE.value,
                behaviorModule = "other",
                behaviorType = "click",
                behaviorTarget = "额外奖励任务",
                behaviorTargetType = "",
                contentName = "额外奖励任务",
                contentDetail = "去完成点击",
                referer = "",
                behaviorDetail = "任务名:${task.title}",
            )
            // 未达成的任务引导用户前往完成
            when (task.taskKey) {
                "dailyGrabRedPacket" -> {
                    // 跳至抢红包处
                    scrollToGrabCard()
                }
                // 其它三个任务跳转到首页
                "dailyOpenLargeBox", "dailyDoubleReward", "dailyOpenSmallBox" -> {
                    (requireActivity() as MainActivity).selectHomeTab()
                }
                else -> {
                    Toast.makeText(requireContext(), "前往：${task.title}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** 将抢红包卡片滚动到屏幕中央 */
    private fun scrollToGrabCard() {
        // Posted so both views have been laid out before their window positions are read.
        val grabCard = binding.clGrabCard
        val scrollView = binding.nsvContent
        scrollView.post {
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            val cardLocation = IntArray(2)
            grabCard.getLocationInWindow(cardLocation)
            val scrollLocation = IntArray(2)
            scrollView.getLocationInWindow(scrollLocation)
            // 目标使卡片垂直居中：在内容坐标中将卡片中心对准屏幕中心
            val targetScrollY = cardLocation[1] - scrollLocation[1] + scrollView.scrollY - (screenHeight - grabCard.height) / 2
            // The card's offset in the scroll content is its window Y minus the scroll view's
            // window Y plus scrollY, and half of (screen height - card height) is then subtracted
            // to centre it. For a card at 1500, scroll view at 100, scrollY 0, screen 2000 and
            // card 400, that is 1400 - 800 = 600. The full screen height is used, not the scroll
            // view's, and negative targets clamp to 0.
            scrollView.smoothScrollTo(0, targetScrollY.coerceAtLeast(0))
        }
    }

    private fun onExtraTaskClaimSuccess(result: ExtraTaskClaimResponse) {
        // 额外奖励任务领取成功埋点
        App.adsViewModel.behaviorAdd(
            triggerPoint = BehaviorTrigger.TASK_CLAIM_SUCCESS.value,
            behaviorModule = "other",
            behaviorType = "success",
            behaviorTarget = "额外奖励任务",
            behaviorTargetType = "",
            contentName = "额外奖励任务",
            contentDetail = "领取成功",
            referer = "",
            behaviorDetail = "任务名:${result.taskKey},领取:${result.coinReward}金币",
        )
        // Closes the loading dialog opened in handleTaskAction.
        dismissLoadingDialog()
        // The claimed task is then removed locally by key for instant feedback, and the reload
        // rebuilds the list from the server's statuses.
        Toast.makeText(requireContext(), "领取成功！+${result.coinReward}金币", Toast.LENGTH_SHORT).show()
        // 领取成功后从任务列表移除该任务
        taskAdapter.removeItem(result.taskKey)
        // 刷新资料
        viewModel.loadProfile()
    }

    /**
     * 客服按钮 - 跳转企业微信会话
     */
    private fun goCustomer() {
        // Opens a fixed customer-service link with ACTION_VIEW. Any failure to start it, such as
        // no app that can handle the link, ends in a toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://work.weixin.qq.com/kfid/YOUR_KF_ID"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showMessage("未安装微信或不支持该操作")
        }
    }

    /**
     * 提现按钮点击后拉取当前盒子包名+对应下载链接：
     *    - 如果拉取到对应盒子包名且已安装则拉起该应用
     *    - 否则跳转下载链接
     */
    private fun onBoxPageNameLoaded(result: BoxPageNameResponse) {
        // Decision order: a blank package name, a package that is not found, a missing launch
        // intent or a failed launch all fall back to the download link; otherwise the app is
        // launched. Both values are trimmed first, so whitespace-only strings count as empty.
        dismissLoadingDialog()
        val pageName = result.pageName.trim()
        val downloadLink = result.downloadLink.trim()
        if (pageName.isEmpty()) {
            // 无包名 → 跳转下载链接
            openLink(downloadLink)
            return
        }
        // 检查对应盒子包名已安装且可拉起，则直接启动；否则跳转下载链接
        val packageManager = requireContext().packageManager
        // getPackageInfo throws for a package it cannot find, and the catch turns that into false.
        val installed = try {
            packageManager.getPackageInfo(pageName, 0) != null
        } catch (e: Exception) {
            false
        }
        if (!installed) {
            openLink(downloadLink)
            return
        }
        // An installed package can have no launcher activity, in which case
        // getLaunchIntentForPackage returns null.
        val launchIntent = packageManager.getLaunchIntentForPackage(pageName)
        if (launchIntent != null) {
            try {
                startActivity(launchIntent)
            } catch (e: Exception) {
                openLink(downloadLink)
            }
        } else {
            openLink(downloadLink)
        }
    }

    private fun openLink(link: String) {
        // An empty link gives a toast instead of an intent.
        if (link.isEmpty()) {
            Toast.makeText(requireContext(), "暂无可跳转的下载地址", Toast.LENGTH_SHORT).show()
            return
        }
        // Any failure to start the view intent, such as no app for the URI, becomes a toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "无法打开链接", Toast.LENGTH_SHORT).show()
        }
    }
}
