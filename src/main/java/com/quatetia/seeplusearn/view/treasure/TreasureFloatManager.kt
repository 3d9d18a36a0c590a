/*
 * Shows a draggable floating treasure box on every resumed Activity once the app has entered its
 * main screen, and drives the box's progress, server sync and claim flow. The first successful
 * showOn builds a progress engine, observes the treasure results of a shared ViewModel forever,
 * hooks process start and stop, and asks for the box status. A status result feeds the engine,
 * copies its state into local mirrors and starts a heartbeat. When the engine reports a ready box,
 * or the user taps the float, a claim request runs, and its observed result opens a reward dialog,
 * optionally with a rewarded ad to double coins. Every finished round calls startNewRound and
 * resumeTreasure, whose server reply restarts the engine and heartbeat. Flags such as
 * treasureDialogOpen, treasureStuck, treasureAdPaused and treasureTransientPaused decide whether
 * each pause or resume path may act.
 */
package com.quatetia.seeplusearn.view.treasure

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxHeartbeatResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxStatusResponse
import com.quatetia.seeplusearn.databinding.FloatTreasureBinding
import com.quatetia.seeplusearn.ui.activity.MainActivity
import com.quatetia.seeplusearn.ui.dialog.BigTreasure2Dialog
import com.quatetia.seeplusearn.ui.dialog.BigTreasureDialog
import com.quatetia.seeplusearn.ui.dialog.SmallTreasureDialog
import com.quatetia.seeplusearn.viewmodel.WangZhuanViewModel
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.jingzhixing.fj.common.utils.GlideUtil

import java.util.UUID
import kotlin.math.abs

/**
 * A Kotlin object, so all the flags, the single float view and the dialog references below are
 * shared by the whole process.
 */
object TreasureFloatManager {

    private const val TAG = "TreasureFloatManager"

    // ── ViewModels & 引擎 ─────────────────────────────────────────────────────────

    private val wangZhuanViewModel: WangZhuanViewModel by lazy {
        // Fetched from App.instance as the ViewModelStoreOwner, so any other code asking that
        // owner for WangZhuanViewModel gets this same instance and the same LiveData results.
        ViewModelProvider(App.instance).get(WangZhuanViewModel::class.java)
    }
    /**
     * Assigned only in ensureInitialized. The result handlers use it without a check because they
     * are registered there after it is assigned, while paths reachable earlier guard with
     * isInitialized.
     */
    private lateinit var treasureEngine: TreasureProgressEngine

    // ── 随机 sessionId（每进程生命周期唯一）────────────────────────────────────────

    private val treasureSessionId: String = UUID.randomUUID().toString()

    // ── 当前箱子实例 ID ──────────────────────────────────────────────────────────

    private var treasureSmallBoxInstanceId: String = ""
    /**
     * An empty id means there is no box to claim; showSmallTreasure and showBigTreasure refuse to
     * send a request for it.
     */
    private var treasureBigBoxInstanceId: String = ""

    // ── 过渡 Dialog 引用 ─────────────────────────────────────────────────────────

    private var smallTreasureDialog: SmallTreasureDialog? = null
    /**
     * Kept so the ad callbacks can dismiss the first big-box dialog, and so showBigTreasure can
     * drop a stale one that is still showing.
     */
    private var bigTreasureDialog: BigTreasureDialog? = null
    /**
     * Kept so a second double-prompt dialog is not stacked while one is showing, and so the ad
     * start can dismiss it.
     */
    private var bigTreasure2Dialog: BigTreasure2Dialog? = null
    /**
     * The latest claim or double response; showBigTreasure2 reads the coins and the box id from
     * it, so it must be set before that dialog opens.
     */
    private var treasureLastClaim: TreasureBoxClaimResponse? = null

    // ── Dialog 显示状态 ──────────────────────────────────────────────────────────

    /** 是否有宝箱 Dialog 正在显示 */
    internal var treasureDialogOpen = false

    /**
     * Exposed as a static method for Java callers.
     */
    @JvmStatic
    fun isTreasureDialogOpen(): Boolean = treasureDialogOpen

    // ── 进度引擎状态镜像 ──────────────────────────────────────────────────────────

    private var treasureState = 0   // 0=进度, 1=大宝箱
    /**
     * Mirrors of the engine, or of a claim response. The float click chooses a dialog from the raw
     * treasureState, not from the display state that picks the image.
     */
    private var treasurePendingSmallCount = 0

    /** App 在前台时为 true，进入后台时为 false */
    internal var isAppInForeground = false

    /** 最近一次 resume 的 Activity，该 Activity pause 时清空 */
    internal var topActivity: Activity? = null

    /** App 进入后台时临时暂停（onStop 触发），onStart 恢复 */
    internal var treasureTransientPaused = false

    /** 因广告而暂停宝箱进度 */
    private var treasureAdPaused = false

    // ── 心跳 ─────────────────────────────────────────────────────────────────────

    private val treasureHandler = Handler(Looper.getMainLooper())
    /**
     * Guards against posting the heartbeat runnable twice; pauseTreasure clears it so a later
     * start can post again.
     */
    private var treasureHeartbeatRunning = false

    /** 首次收到宝箱状态后才允许启动心跳 */
    private var treasureStatusReceived = false

    /**
     * Time between heartbeats after the first: 15 000 ms.
     */
    private const val HEARTBEAT_INTERVAL = 15 * 1000L
    /**
     * Delay before the first heartbeat after a start: 1 000 ms.
     */
    private const val FIRST_HEARTBEAT_DELAY = 1 * 1000L

    // ── Loading Dialog ───────────────────────────────────────────────────────────

    /** 在当前 Activity 上显示内置加载对话框 */
    private fun showLoadingDialog() {
        // Does nothing without an attached Activity, or when that Activity is not a BaseActivity.
        val activity = currentActivity ?: return
        if (activity is BaseActivity<*, *>) {
            activity.showLoadingDialog()
        }
    }

    /** 关闭加载对话框 */
    private fun dismissLoadingDialog() {
        // Matches showLoadingDialog: it reaches only a BaseActivity currentActivity, so a loading
        // dialog shown on one Activity is missed if currentActivity changed in between.
        val activity = currentActivity as? BaseActivity<*, *> ?: return
        activity.dismissLoadingDialog()
    }

    // ── 初始化/显示 ──────────────────────────────────────────────────────────────

    fun init(app: Application) {
        // 如果当前已有 Activity，直接显示
        topActivity?.let { showOn(it) }
    }

    /**
     * Must be registered for the float to appear at all, because showOn is called only from here
     * and from init.
     */
    fun registerAppLifecycle(app: Application) {
        // 记录栈顶 Activity，并在其 resume 时挂载悬浮宝箱
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            // Each resume moves the single float view into the resumed Activity.
            override fun onActivityResumed(activity: Activity) { topActivity = activity; showOn(activity) }
            // Cleared only when the paused Activity is the one recorded, so a pause of some other
            // Activity leaves the newer record in place.
            override fun onActivityPaused(activity: Activity) { if (topActivity === activity) topActivity = null }
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // Drops the reference so the singleton does not keep a destroyed Activity as the
            // target for dialogs and ads.
            override fun onActivityDestroyed(activity: Activity) { if (currentActivity === activity) currentActivity = null }
        })
    }

    /** 标记初始化过（Engine/Observer 注册只做一次） */
    private var initialized = false

    /**
     * Runs once per process, guarded by initialized. It must come before any handler runs, since
     * the handlers read treasureEngine and start the heartbeat.
     */
    private fun ensureInitialized() {
        if (initialized) return
        initialized = true

        // 创建进度引擎
        treasureEngine = TreasureProgressEngine(
            sendHeartbeat = { isPlaying ->
                sendTreasureHeartbeat(isPlaying)
            },
            onProgress = { progress ->
                floatBinding?.pbTreasure?.progress = progress
                val state = treasureEngine.state
                val pending = treasureEngine.pendingSmallBoxCount
                TreasureStateHolder.update(TreasureStateHolder.State(progress, state, pending))
            },
            onReady = { type, boxInstanceId ->
                if (type == 2) {
                    // The onReady lambda returns a Boolean. The dialog-open branches return false
                    // without opening anything, while the others return what the show function
                    // returns.
                    if (treasureDialogOpen) {
                        // Dialog 已开启，先记下大宝箱 ID
                        pendingBigTreasureId = boxInstanceId
                        // A big box that becomes ready during another dialog is only recorded
                        // here; no dialog is opened.
                        false
                    } else {
                        // Pauses progress before the dialog; showBigTreasure also pauses and sets
                        // treasureStuck.
                        pauseTreasure()
                        showBigTreasure(boxInstanceId)
                    }
                } else {
                    // A small box that becomes ready while a dialog is open is simply skipped for
                    // now.
                    if (treasureDialogOpen) {
                        // Dialog 已开启，跳过
                        false
                    } else {
                        pauseTreasure()
                        // Returns true once the claim request is sent; the dialog itself opens
                        // later in onClaimSmallResult.
                        showSmallTreasure(boxInstanceId)
                    }
                }
            },
            isBusy = {
                treasureDialogOpen || treasureStuck
            }
        )

        // 宝箱状态回调
        wangZhuanViewModel.treasureBoxStatusResult.observeForever { resp ->
            onTreasureStatusResult(resp)
        }

        // 宝箱 Resume 回调
        wangZhuanViewModel.treasureBoxResumeSmallResult.observeForever { resp ->
            onResumeSmallResult(resp)
        }

        // 宝箱心跳回调
        wangZhuanViewModel.treasureBoxHeartbeatResult.observeForever { resp ->
            onTreasureHeartbeatResult(resp)
        }

        // 宝箱领取回调
        wangZhuanViewModel.treasureBoxClaimSmallResult.observeForever { resp ->
            onClaimSmallResult(resp)
        }

        // observeForever is never removed. It is registered once because of the initialized guard,
        // so no duplicate callbacks pile up.
        wangZhuanViewModel.treasureBoxClaimBigResult.observeForever { resp ->
            onClaimBigResult(resp)
        }

        // 宝箱翻倍回调
        wangZhuanViewModel.treasureBoxDoubleSmallResult.observeForever { resp ->
            onDoubleSmallResult(resp)
        }

        // Together the seven observers route every server result back into the handlers below on
        // the main thread.
        wangZhuanViewModel.treasureBoxDoubleBigResult.observeForever { resp ->
            onDoubleBigResult(resp)
        }

        // App 级别生命周期：前台恢复进度与心跳，后台暂停
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Background and foreground handling is skipped while a dialog is open or a big box is
            // stuck, because those flows already hold progress paused.
            override fun onStart(owner: LifecycleOwner) {
                isAppInForeground = true
                if (!treasureDialogOpen && !treasureStuck) {
                    // Only resumes the engine if onStop paused it. A pause taken for other reasons
                    // is left alone, although the heartbeat start below still runs.
                    if (treasureTransientPaused) {
                        if (::treasureEngine.isInitialized) treasureEngine.resume()
                        treasureTransientPaused = false
                    }
                    // No effect until the first status has arrived, or while the heartbeat is
                    // already running.
                    startTreasureHeartbeat()
                }
            }
            // Backgrounding marks treasureTransientPaused so that resumeForAd waits for onStart
            // instead of resuming in the background.
            override fun onStop(owner: LifecycleOwner) {
                isAppInForeground = false
                if (!treasureDialogOpen && !treasureStuck) {
                    pauseTreasure()
                    treasureTransientPaused = true
                }
            }
        })

        // 启动时加载宝箱状态
        wangZhuanViewModel.loadTreasureBoxStatus(null, null)
    }

    // ── 悬浮宝箱操作 ─────────────────────────────────────────────────────────────

    internal fun showOn(activity: Activity) {
        // App.hasEnterMain gates everything, so activities shown before the main screen get no
        // float and do not trigger initialization.
        if (!App.hasEnterMain) {
            LogUtil.d(TAG, "showOn 跳过：尚未进入 MainActivity")
            return
        }
        // The first Activity that passes the gate creates the engine and sends the status request.
        ensureInitialized()
        // One view is inflated once and reused. Later calls only move it between activities, and
        // the touch listener is attached only at inflation.
        val binding = floatBinding ?: FloatTreasureBinding.inflate(LayoutInflater.from(activity)).also {
            floatBinding = it
            initFloatTouch(it.root)
        }
        // A View can have only one parent, so it is detached from the previous Activity before
        // being added to the new one.
        val floatView = binding.root

        // 先从旧父容器安全移除
        (floatView.parent as? ViewGroup)?.removeView(floatView)

        // 挂到当前 Activity 的 content view
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Pinned top-end with margins in dp; at density 3 this is a 270 px top margin and a 48 px
        // end margin.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.END or Gravity.TOP
            topMargin = (90 * activity.resources.displayMetrics.density).toInt()
            marginEnd = (16 * activity.resources.displayMetrics.density).toInt()
        }
        // Adding resets any position left from dragging in the previous Activity, because new
        // layout params are applied.
        contentView.addView(floatView, params)
        // currentActivity is set only here and, unlike topActivity, is not cleared on pause, only
        // when that activity is destroyed.
        currentActivity = activity

        // 如果已被屏蔽，保持隐藏
        if (floatSuppressed) {
            // showOn never sets VISIBLE itself, so a float hidden by hideFloat stays hidden on the
            // next Activity until showFloat runs.
            floatView.visibility = View.GONE
        }

        // 按当前状态刷新宝箱图
        refreshTreasureImage()
    }

    /** 隐藏悬浮宝箱 */
    @JvmStatic
    fun hideFloat() {
        // Logs whether the view exists and its current state before hiding it, for debugging
        // visibility issues.
        val view = floatBinding?.root
        val info = if (view == null) "floatBinding为空" else {
            "visibility=${view.visibility}(${if (view.visibility == View.GONE) "已隐藏" else "仍可见"}) parent=${view.parent}"
        }
        LogUtil.d(TAG, "hideFloat -> $info, currentActivity=${currentActivity?.javaClass?.simpleName}")
        // Uses GONE, so the float takes no layout space; a missing binding makes this a no-op.
        view?.apply { visibility = View.GONE }
    }

    /** 显示悬浮宝箱（未被屏蔽时） */
    @JvmStatic
    fun showFloat() {
        // Suppression takes priority, so ad close callbacks that call showFloat cannot reveal a
        // suppressed float.
        if (floatSuppressed) {
            LogUtil.d(TAG, "showFloat -> 被屏蔽，跳过恢复")
            return
        }
        LogUtil.d(TAG, "showFloat -> 恢复显示, currentActivity=${currentActivity?.javaClass?.simpleName}")
        // Restores visibility only; the image and progress are not refreshed here.
        floatBinding?.root?.apply { visibility = View.VISIBLE }
    }

    /** 屏蔽全局悬浮宝箱 */
    @JvmStatic fun suppressFloat() { LogUtil.d(TAG, "suppressFloat -> 屏蔽全局悬浮宝箱"); floatSuppressed = true; floatBinding?.root?.visibility = View.GONE }

    /** 取消屏蔽悬浮宝箱 */
    @JvmStatic fun unsuppressFloat() { LogUtil.d(TAG, "unsuppressFloat -> 取消屏蔽"); floatSuppressed = false; showFloat() }

    /**
     * Skipped while a dialog is open or a big box is stuck, because those flows already paused
     * progress. The flag also makes repeated calls do nothing.
     */
    @JvmStatic fun pauseForAd() {
        if (treasureDialogOpen || treasureStuck) return
        if (treasureAdPaused) return
        LogUtil.d(TAG, "pauseForAd -> 暂停宝箱进度"); treasureAdPaused = true; pauseTreasure()
    }

    /**
     * Only undoes a pause taken by pauseForAd; without the flag set this call does nothing.
     */
    @JvmStatic fun resumeForAd() {
        if (!treasureAdPaused) return
        // Cleared before the checks below, so a skipped resume is not retried by a later call.
        treasureAdPaused = false
        // Dialog flows resume progress themselves when they close.
        if (treasureDialogOpen || treasureStuck) return
        // While the app is in the background, onStart will resume instead.
        if (treasureTransientPaused) return
        // Goes through resumeTreasure, so progress restarts only after the server resume reply.
        LogUtil.d(TAG, "resumeForAd -> 恢复宝箱进度"); resumeTreasure()
    }

    // ── 内部状态 ─────────────────────────────────────────────────────────────────

    private var floatBinding: FloatTreasureBinding? = null
    /**
     * Set only in showOn and cleared only on destroy, so it can point to a paused Activity; it is
     * the target for dialogs, loading and ads.
     */
    private var currentActivity: Activity? = null
    /**
     * When true, showOn, showFloat and the ad callbacks keep the float GONE.
     */
    private var floatSuppressed = false
    /**
     * Marks a big box being held in place; see the comment in showBigTreasure.
     */
    private var treasureStuck = false

    // ── 宝箱操作 ─────────────────────────────────────────────────────────────────

    private fun refreshTreasureImage() {
        // 按展示状态同步宝箱图及文字状态
        applyTreasureStateVisual(getDisplayState())
    }

    /**
     * Set by onReady when a big box becomes ready while another dialog is open.
     */
    private var pendingBigTreasureId: String? = null

    // ── 拖拽 ─────────────────────────────────────────────────────────────────────

    private fun initFloatTouch(floating: View) {

        // Movement within this platform slop distance still counts as a tap.
        val touchSlop = ViewConfiguration.get(floating.context).scaledTouchSlop

        // Screen density converts the dp constants below into pixels.
        val dp = floating.context.resources.displayMetrics.density
        // Horizontal gap kept from the side the float snaps to.
        val marginH = 16 * dp        // 左右边距
        // A float whose bottom ends within this distance of the parent bottom is sent to the top.
        val marginBottom = 56 * dp   // 距底部阈值
        // The y position used when the float is sent to the top.
        val topPadding = 90 * dp     // 靠近底部时吸附到的 y 位置

        // These locals are shared by all events of this one listener and reset on every
        // ACTION_DOWN.
        var dx = 0f
        var dy = 0f
        var downViewX = 0f
        var downViewY = 0f
        var isDragging = false

        // The listener consumes DOWN, MOVE and UP; other actions return false.
        floating.setOnTouchListener { view, event ->
            val parent = view.parent as View

            when (event.action) {
                // Cancels any running snap animation so the finger takes over from the current
                // position.
                MotionEvent.ACTION_DOWN -> {
                    view.animate().cancel()
                    // The offset between the view position and the raw finger keeps the grab point
                    // fixed; a view at x=300 touched at rawX=350 gives dx=-50.
                    dx = view.x - event.rawX
                    dy = view.y - event.rawY
                    downViewX = view.x
                    downViewY = view.y
                    isDragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Bounds the view inside its parent; coerceAtLeast(0) guards a parent smaller
                    // than the view.
                    val maxX = (parent.width - view.width).coerceAtLeast(0).toFloat()
                    val maxY = (parent.height - view.height).coerceAtLeast(0).toFloat()

                    // Raw screen coordinates plus the stored offset, clamped so the float never
                    // leaves the parent.
                    var newX = (event.rawX + dx).coerceIn(0f, maxX)
                    var newY = (event.rawY + dy).coerceIn(0f, maxY)

                    // 超过 touchSlop 才认为是拖动
                    if (abs(newX - downViewX) > touchSlop || abs(newY - downViewY) > touchSlop) {
                        // Once set it stays true until the next DOWN, so moving back to the start
                        // still counts as a drag.
                        isDragging = true
                    }

                    // Sets translation-based x and y directly during the drag; margins from the
                    // layout params stay unchanged.
                    view.x = newX
                    view.y = newY
                }
                // An UP that never passed the slop is handled as a click, and no snapping happens.
                MotionEvent.ACTION_UP -> {
                    if (!isDragging) {
                        onTreasureFloatClick()
                        return@setOnTouchListener true
                    }

                    // Snaps using parent size; the decision uses the view centre relative to the
                    // parent centre.
                    val parentW = parent.width.toFloat()
                    val parentH = parent.height.toFloat()

                    // 左右自动吸边（始终吸到最近侧，带 marginH 边距）
                    val snapToRight = view.x + view.width / 2f >= parentW / 2f
                    // Right snap example: parent 1080 px, view 180 px, margin 48 px gives tx 852;
                    // coerceAtLeast keeps it at least marginH on narrow parents.
                    var tx = if (snapToRight)
                        (parentW - view.width - marginH).coerceAtLeast(marginH)
                    else
                        marginH

                    // 上下吸附
                    var ty = view.y
                    // With parent height 2000, view height 200 and a 168 px bottom threshold, any
                    // ty above 1632 counts as near the bottom.
                    val isNearBottom = ty + view.height > parentH - marginBottom
                    // On the home tab, a float on the right below 35 percent of the parent height
                    // also goes to the top.
                    val isJingxuanRight = isJingxuanTab() && snapToRight && ty > parentH * 0.35f

                    // Either case moves the float to the fixed top position.
                    if (isNearBottom || isJingxuanRight) {
                        // 靠近底部或精选页右侧偏下 → 吸到顶部
                        ty = topPadding
                    } else {
                        // Otherwise y is kept but clamped so the float stays above the bottom
                        // threshold.
                        val maxY = (parentH - view.height - marginBottom).coerceAtLeast(0f)
                        ty = ty.coerceIn(0f, maxY)
                    }

                    // 自动滑动吸边吸顶
                    view.animate()
                        .x(tx)
                        .y(ty)
                        .setDuration(200)
                        .start()
                }
                else -> return@setOnTouchListener false
            }
            // Returning true consumes DOWN, so the later MOVE and UP events reach this listener.
            true
        }
    }

    /** 当前是否为 MainActivity 的首页 tab（精选） */
    private fun isJingxuanTab(): Boolean {
        // Checks currentActivity, not topActivity, so the answer can come from a paused Activity.
        val act = currentActivity ?: return false
        return act is MainActivity
            && MainActivity.getCurrentNavId() == R.id.navigation_home
    }

    /** 按 state 同步宝箱图（1 为 treasure_chest，其余为 treasure_chest2）及文字状态 */
    private fun applyTreasureStateVisual(state: Int) {
        // Returns silently before the float has been inflated.
        val b = floatBinding ?: return
        // Only state 1 gets the ready image and the pending-claim text; every other value gets the
        // in-progress image with the text hidden.
        if (state == 1) {
            GlideUtil.loadResource(App.instance, R.drawable.treasure_chest, b.ivTreasure)
            b.ivTreasureText.visibility = View.VISIBLE
            b.tvTreasureStatus.visibility = View.VISIBLE
            b.tvTreasureStatus.text = "待领取"
        } else {
            GlideUtil.loadResource(App.instance, R.drawable.treasure_chest2, b.ivTreasure)
            b.ivTreasureText.visibility = View.GONE
            b.tvTreasureStatus.visibility = View.GONE
        }
    }

    /** 宝箱状态回调 */
    private fun onTreasureStatusResult(resp: TreasureBoxStatusResponse) {
        // The engine applies the status first, and the mirrors are then copied from it, so the
        // mirrors never run ahead of the engine.
        treasureEngine.onStatus(resp)
        treasureState = treasureEngine.state
        treasurePendingSmallCount = treasureEngine.pendingSmallBoxCount
        treasureSmallBoxInstanceId = treasureEngine.smallBoxInstanceId
        treasureBigBoxInstanceId = treasureEngine.bigBoxInstanceId
        applyTreasureStateVisual(getDisplayState())
        // Must be set before startTreasureHeartbeat, which returns early while this flag is false.
        treasureStatusReceived = true
        startTreasureHeartbeat()
    }

    /** 心跳回调 */
    private fun onTreasureHeartbeatResult(resp: TreasureBoxHeartbeatResponse) {
        // Heartbeat replies update the engine and mirrors even while a dialog is open.
        treasureEngine.onHeartbeat(resp)
        treasureState = treasureEngine.state
        treasurePendingSmallCount = treasureEngine.pendingSmallBoxCount
        treasureSmallBoxInstanceId = treasureEngine.smallBoxInstanceId
        treasureBigBoxInstanceId = treasureEngine.bigBoxInstanceId
        // 仅 Dialog 未开时才更新悬浮窗图
        if (!treasureDialogOpen) {
            // Skipped during a dialog so a heartbeat cannot swap the image mid-claim.
            applyTreasureStateVisual(getDisplayState())
        }
    }

    /**
     * 领取/翻倍后刷新悬浮窗与 Holder。
     */
    private fun refreshTreasureVisualAfterClaim(resp: TreasureBoxClaimResponse) {
        // Uses the response's raw state rather than getDisplayState, and resets progress to 0 in
        // the holder.
        treasureState = resp.state
        treasurePendingSmallCount = resp.pendingSmallBoxCount
        applyTreasureStateVisual(resp.state)
        TreasureStateHolder.update(TreasureStateHolder.State(
            progressPercent = 0,
            state = resp.state,
            pendingSmallBoxCount = resp.pendingSmallBoxCount
        ))
    }

    /** 悬浮窗展示用状态：大宝箱但本地进度未满时仍按进度态显示 */
    private fun getDisplayState(): Int {
        // Before the engine exists the float shows the in-progress state.
        if (!::treasureEngine.isInitialized) return 0
        if (treasureEngine.state == 1) {
            // Example: state 1 with a local progress that is not full yet returns 0; only state 1
            // with full local progress returns 1.
            if (!treasureEngine.isLocalFull()) return 0
        }
        return treasureEngine.state
    }

    /** 点击悬浮宝箱：依据状态/小箱数直接展示对应宝箱弹窗 */
    private fun onTreasureFloatClick() {
        // 正在显示宝箱 Dialog 时不响应，避免叠加弹窗
        if (treasureDialogOpen) return
        // The first matching case wins, so a ready big box is shown before any pending small
        // boxes.
        when {
            // Opens with the mirrored big box id; an empty id shows a toast instead.
            treasureState == 1 -> showBigTreasure()
            // Opens with the mirrored small box id; an empty id shows a toast.
            treasurePendingSmallCount > 0 -> showSmallTreasure()
            else -> ToastUtil.showMessage("宝箱准备中，请稍候")
        }
    }

    /** 领取小宝箱 */
    private fun showSmallTreasure(boxId: String = treasureSmallBoxInstanceId): Boolean {
        // 弹窗已显示，直接返回
        if (smallTreasureDialog?.isShowing == true) return true

        // Nothing is paused and no request is sent without an id; the false result is returned to
        // the caller.
        if (boxId.isEmpty()) {
            ToastUtil.showMessage("暂无待领取小宝箱")
            return false
        }

        // Progress stays paused until the dialog closes or the double succeeds.
        pauseTreasure()
        // Dismissed in onClaimSmallResult or onTreasureDialogClosed.
        showLoadingDialog()
        // Records the tap through the shared behavior call before the claim request goes out.
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.SMALL_BOX_CLICK.value, "other", "click",
            BehaviorTrigger.SMALL_BOX_CLICK.desc, "dialog",
            BehaviorTrigger.SMALL_BOX_CLICK.desc, "领取奖励", "", ""
        )
        // The result returns through the observer to onClaimSmallResult; treasureDialogOpen stays
        // false until then.
        wangZhuanViewModel.claimSmallTreasureBox(boxId)
        // True means the request was sent, not that a dialog is visible yet.
        return true
    }

    /**
     * Handles a small-box claim result in a fixed order: close loading, store the claim, clear the
     * id, toast, refresh the visual, log, then open the dialog.
     */
    private fun onClaimSmallResult(resp: TreasureBoxClaimResponse) {
        // Closes the loading shown by showSmallTreasure once the claim answer is in.
        dismissLoadingDialog()
        treasureLastClaim = resp
        // Clears the id so a tap before the next status cannot claim the same box again.
        treasureSmallBoxInstanceId = ""
        // Toasts the base coins of the claim.
        grantCoin(resp.totalCoins.toLong(), "小宝箱领取")
        refreshTreasureVisualAfterClaim(resp)

        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.SMALL_BOX_CLAIM.value, "other", "click",
            BehaviorTrigger.SMALL_BOX_CLAIM.desc, "dialog",
            BehaviorTrigger.SMALL_BOX_CLAIM.desc, "领取成功", "", resp.totalCoins.toString()
        )

        // Set before the dialog is built so the engine's isBusy and onReady see a dialog in
        // progress.
        treasureDialogOpen = true

        val act = currentActivity
        // Without a usable Activity the flags are reset and no dialog opens.
        if (act == null || act.isFinishing) {
            treasureDialogOpen = false
            TreasureStateHolder.setTreasureDialogShowing(false)
            return
        }

        // A double option exists only when the server says the claim can be doubled.
        val doubleCallback: (() -> Unit)? = if (resp.canDouble) {
            {
                // The small dialog is dismissed when the ad starts. A failed ad goes through
                // onTreasureDialogClosed, which resets progress and resumes.
                playTreasureRewardAd(AdTrigger.TREASURE_SMALL_DOUBLE, onAdShown = { smallTreasureDialog?.dismiss() }, onAdFailed = { onTreasureDialogClosed() }) { _, adUniqueId ->
                    if (adUniqueId.isEmpty()) {
                        // A valid reward without an ad id sends no double request; the dialog
                        // flags stay as they are.
                        ToastUtil.showMessage("广告凭证获取失败，请重试")
                    } else {
                        // The double result comes back through the observer to
                        // onDoubleSmallResult.
                        wangZhuanViewModel.doubleSmallTreasureBoxWithAdSync(resp.boxInstanceId, adUniqueId)
                    }
                }
            }
        } else {
            null
        }

        // Any earlier dialog reference is replaced by this new instance.
        smallTreasureDialog = SmallTreasureDialog(
            act,
            totalCoins = resp.totalCoins.toLong(),
            doubleCoins = resp.doubledCoins.toLong(),
            onDouble = doubleCallback,
            onClose = { onTreasureDialogClosed() },
            canDouble = resp.canDouble
        )
        // Logs the exposure before the dialog is shown.
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.SMALL_BOX_SHOW.value, "other", "show",
            BehaviorTrigger.SMALL_BOX_SHOW.desc, "dialog",
            BehaviorTrigger.SMALL_BOX_SHOW.desc, "曝光", "", resp.totalCoins.toString()
        )
        // Shows the dialog built just above.
        smallTreasureDialog?.show()
    }

    /**
     * Reached after a rewarded ad for a small box was granted and the server accepted the double.
     */
    private fun onDoubleSmallResult(resp: TreasureBoxClaimResponse) {
        // Stored as the latest claim, as the base claim was.
        treasureLastClaim = resp
        // Toasts the doubled amount.
        grantCoin(resp.doubledCoins.toLong(), "小宝箱翻倍")
        // Refreshes the float and holder from the double response.
        refreshTreasureVisualAfterClaim(resp)

        // Logs a successful double with the doubled coins.
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.SMALL_BOX_DOUBLE_SUCCESS.value, "other", "success",
            "小宝箱翻倍弹窗", "dialog", "小宝箱翻倍弹窗", "翻倍成功", "", resp.doubledCoins.toString()
        )

        // The dialog was already dismissed when the ad started, so the flags are cleared here.
        treasureDialogOpen = false
        TreasureStateHolder.setTreasureDialogShowing(false)
        // A new round starts, and progress continues after the server resume reply.
        treasureEngine.startNewRound()
        // Goes through the server resume, like every other resume path.
        resumeTreasure()
    }

    /**
     * Returns true when a dialog is already showing or one was opened, and false when the id or
     * Activity is missing.
     */
    private fun showBigTreasure(boxId: String = treasureBigBoxInstanceId): Boolean {
        // 全局去重：已经在显示就直接返回
        if (TreasureStateHolder.isTreasureDialogShowing()) return true
        // A leftover dialog reference that still shows is dismissed and dropped before a new one
        // is built.
        if (bigTreasureDialog?.isShowing == true) {
            // dismiss can throw IllegalArgumentException when the window is no longer attached;
            // this case is ignored.
            try { bigTreasureDialog?.dismiss() } catch (_: IllegalArgumentException) {}
            bigTreasureDialog = null
        }

        // Nothing is paused or set stuck without an id.
        if (boxId.isEmpty()) {
            ToastUtil.showMessage("大宝箱暂不可领取")
            return false
        }

        // Returns before pausing, so a missing Activity leaves progress running.
        val act = currentActivity ?: return false

        // Pauses progress and the heartbeat before the dialog opens.
        pauseTreasure()
        // treasureStuck holds the big box in place. The engine's isBusy reads it,
        // onStart, onStop and pauseForAd skip their work, and closing the dialog keeps the ready
        // visual. Only a big-box double result or closing BigTreasure2Dialog clears it.
        treasureStuck = true
        // Claiming a big box requires a rewarded ad. A failed ad reopens this dialog for the same
        // box id, subject to the dedupe check above.
        bigTreasureDialog = BigTreasureDialog(
            act,
            onCommit = {
                playTreasureRewardAd(AdTrigger.TREASURE_BIG_CLAIM, onAdShown = { bigTreasureDialog?.dismiss() }, onAdFailed = { showBigTreasure(boxId) }) { _, adUniqueId ->
                    if (adUniqueId.isEmpty()) {
                        // A missing ad id sends no claim request; treasureStuck stays set.
                        ToastUtil.showMessage("广告凭证获取失败，请重试")
                    } else {
                        // The result returns through the observer to onClaimBigResult.
                        wangZhuanViewModel.claimBigTreasureBoxWithAdSync(boxId, adUniqueId)
                    }
                }
            },
            onClose = { onTreasureDialogClosed() }
        )
        // The local and holder dialog flags are set together so that both dedupe checks see the
        // dialog.
        treasureDialogOpen = true
        // Sets the holder flag checked at the top of showBigTreasure.
        TreasureStateHolder.setTreasureDialogShowing(true)
        // Shows the big dialog built above.
        bigTreasureDialog?.show()
        // True here means the big dialog is now showing.
        return true
    }

    /**
     * Handles a big-box claim result by storing it, crediting the toast and refreshing the float
     * before the second dialog.
     */
    private fun onClaimBigResult(resp: TreasureBoxClaimResponse) {
        // Stored before showBigTreasure2 runs, which returns early if this is null.
        treasureLastClaim = resp
        // Clears the big id so the claimed box cannot be claimed again.
        treasureBigBoxInstanceId = ""
        // Toasts the base coins of the big claim.
        grantCoin(resp.totalCoins.toLong(), "大宝箱领取")
        // Refreshes the float and holder from the claim response.
        refreshTreasureVisualAfterClaim(resp)

        // 领取成功
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.BIG_BOX_CLAIM.value, "other", "success",
            BehaviorTrigger.BIG_BOX_CLAIM.desc, "dialog",
            BehaviorTrigger.BIG_BOX_CLAIM.desc, "领取成功", "", resp.totalCoins.toString()
        )
        // treasureStuck stays true; only this second dialog's close or a successful double clears
        // it.
        showBigTreasure2(resp.canDouble)
    }

    /**
     * Returns without showing anything when a second dialog is visible, no claim is stored or the
     * Activity is finishing.
     */
    private fun showBigTreasure2(canDouble: Boolean) {
        // 全局去重：已经在显示就直接返回
        if (bigTreasure2Dialog?.isShowing == true) return

        // Relies on treasureLastClaim, which onClaimBigResult sets first.
        val claim = treasureLastClaim ?: return
        // Uses currentActivity only while it is not finishing.
        val act = currentActivity?.takeIf { !it.isFinishing } ?: return

        // The double option exists only when canDouble is true.
        val callback: (() -> Unit)? = if (canDouble) {
            {
                // 广告展示时关闭弹窗，广告失败时重开翻倍弹窗
                playTreasureRewardAd(AdTrigger.TREASURE_BIG_DOUBLE, onAdShown = { bigTreasure2Dialog?.dismiss() }, onAdFailed = { showBigTreasure2(true) }) { _, adUniqueId ->
                    if (adUniqueId.isEmpty()) {
                        ToastUtil.showMessage("广告凭证获取失败，请重试")
                    } else {
                        // Uses the box id of the claim captured when the dialog was built.
                        wangZhuanViewModel.doubleBigTreasureBoxWithAdSync(claim.boxInstanceId, adUniqueId)
                    }
                }
            }
        } else null

        // Closing this dialog is the normal end of a big round: every flag clears, the visual and
        // holder go back to zero, and progress resumes.
        val dialog = BigTreasure2Dialog(
            act,
            totalCoins = claim.totalCoins.toLong(),
            doubleCoins = claim.doubledCoins.toLong(),
            onDouble = callback,
            onClose = {
                treasureDialogOpen = false
                TreasureStateHolder.setTreasureDialogShowing(false)
                treasureStuck = false
                applyTreasureStateVisual(0)
                TreasureStateHolder.update(TreasureStateHolder.State(0, 0, 0))
                treasureEngine.startNewRound()
                resumeTreasure()
            },
            canDouble = canDouble
        )
        // Kept so the ad start can dismiss this dialog.
        bigTreasure2Dialog = dialog
        // Only the local flag is set here; the holder flag set in showBigTreasure is left as it
        // is.
        treasureDialogOpen = true
        // Shows the second big-box dialog.
        dialog.show()
    }

    /**
     * Reached after the big-box double succeeds; it also ends the stuck state.
     */
    private fun onDoubleBigResult(resp: TreasureBoxClaimResponse) {
        // Stored as the latest claim.
        treasureLastClaim = resp
        // Toasts the doubled amount.
        grantCoin(resp.doubledCoins.toLong(), "大宝箱翻倍")
        // Refreshes the float and holder from the response.
        refreshTreasureVisualAfterClaim(resp)

        // Logs a successful big-box double with the doubled coins.
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.BIG_BOX_DOUBLE_SUCCESS.value, "other", "success",
            "大宝箱翻倍弹窗", "dialog", "大宝箱翻倍弹窗", "翻倍成功", "", resp.doubledCoins.toString()
        )

        // Clears both dialog flags, as the small double does.
        treasureDialogOpen = false
        // Clears the holder flag.
        TreasureStateHolder.setTreasureDialogShowing(false)
        // Ends the stuck state, one of the two places that clear it.
        treasureStuck = false
        // Starts a new round.
        treasureEngine.startNewRound()
        // Resumes through the server.
        resumeTreasure()
    }

    /**
     * Common close handler for the small dialog, the first big dialog, and a failed small-box
     * double ad.
     */
    private fun onTreasureDialogClosed() {
        // Also closes a loading dialog that a claim path left open.
        dismissLoadingDialog()
        // Clears the local dialog flag.
        treasureDialogOpen = false
        // Clears the holder flag.
        TreasureStateHolder.setTreasureDialogShowing(false)
        // stuck 时不清状态，保持悬浮窗待领取
        if (treasureStuck) {
            // While stuck, the engine stays paused and no new round starts, so the float keeps
            // showing ready and a tap can reopen the big dialog.
            applyTreasureStateVisual(1)
            // The holder gets progress 0 with state 1.
            TreasureStateHolder.update(TreasureStateHolder.State(0, 1, 0))
            // Returns without resuming progress.
            return
        }
        // Outside the stuck case the progress bar resets at once, without waiting for the engine.
        floatBinding?.pbTreasure?.progress = 0
        // The holder goes back to zero progress with state 0.
        TreasureStateHolder.update(TreasureStateHolder.State(0, 0, 0))
        // Starts a new round.
        treasureEngine.startNewRound()
        // Resumes through the server.
        resumeTreasure()
    }

    /** 发送宝箱心跳 */
    private fun sendTreasureHeartbeat(isPlaying: Boolean) {
        // Every heartbeat carries the session id, which is created once per process, so the server
        // sees one session per app run.
        wangZhuanViewModel.sendTreasureBoxHeartbeat(isPlaying, treasureSessionId, null, null)
    }

    /** 开始心跳定时器 */
    internal fun startTreasureHeartbeat() {
        // Both checks make repeated calls harmless: nothing starts before the first status, and a
        // running loop is never doubled.
        if (!treasureStatusReceived) return
        if (treasureHeartbeatRunning) return

        // Marked running before the runnable is posted.
        treasureHeartbeatRunning = true
        // Starts the engine as well as the timer.
        if (::treasureEngine.isInitialized) treasureEngine.start()
        // Beats follow at 1 s, 16 s, 31 s and so on after the start, until paused.
        treasureHandler.postDelayed(treasureHeartbeatRunnable, FIRST_HEARTBEAT_DELAY)
    }

    /** 停止心跳定时器 */
    private fun stopTreasureHeartbeat() {
        // Unlike pauseTreasure, this stops the engine instead of pausing it.
        treasureHeartbeatRunning = false
        // Removes the queued heartbeat.
        treasureHandler.removeCallbacks(treasureHeartbeatRunnable)
        // Stops the engine only if it exists.
        if (::treasureEngine.isInitialized) treasureEngine.stop()
    }

    /** 暂停进度并停止心跳（领取/广告场景） */
    internal fun pauseTreasure() {
        // Pauses rather than stops the engine.
        if (::treasureEngine.isInitialized) treasureEngine.pause()
        // Clearing the flag lets the next startTreasureHeartbeat post the loop again.
        treasureHeartbeatRunning = false
        // Removes the queued heartbeat.
        treasureHandler.removeCallbacks(treasureHeartbeatRunnable)
    }

    /**
     * 恢复追踪进度：先请求服务端恢复小宝箱，
     * 在回调中再恢复 engine 与 heartbeat。
     */
    private fun resumeTreasure() {
        // Only sends the request; the engine and heartbeat restart in onResumeSmallResult, so
        // progress stays paused until the server answers.
        wangZhuanViewModel.resumeSmallTreasureBox(null, null)
    }

    /** Resume 成功回调：同步状态 + 重启 engine + heartbeat */
    private fun onResumeSmallResult(resp: TreasureBoxStatusResponse) {
        // The resume response is applied with resetLocalProgress = false, while the status
        // path uses the engine's default. The engine resumes and the heartbeat restarts only after
        // the mirrors and the visual are updated.
        if (::treasureEngine.isInitialized) treasureEngine.onStatus(resp, resetLocalProgress = false)
        // Mirrors are copied from the engine after the resume.
        treasureState = treasureEngine.state
        treasurePendingSmallCount = treasureEngine.pendingSmallBoxCount
        treasureSmallBoxInstanceId = treasureEngine.smallBoxInstanceId
        treasureBigBoxInstanceId = treasureEngine.bigBoxInstanceId
        // The visual is updated from the display state.
        applyTreasureStateVisual(getDisplayState())
        if (::treasureEngine.isInitialized) treasureEngine.resume()
        // Also calls engine.start, since startTreasureHeartbeat starts the engine each time it
        // begins the loop.
        startTreasureHeartbeat()
    }

    /**
     * A single self-posting runnable; removeCallbacks with this same instance is what stops the
     * loop.
     */
    private val treasureHeartbeatRunnable = object : Runnable {
        override fun run() {
            // Timer beats always report playing as true, while the engine's own sendHeartbeat
            // callback passes its own flag.
            sendTreasureHeartbeat(true)
            // Reposts itself every 15 seconds.
            treasureHandler.postDelayed(this, HEARTBEAT_INTERVAL)
        }
    }

    /**
     * 奖励广告（宝箱领取/翻倍）
     *
     * @param onAdShown 广告开始展示时回调
     * @param onAdFailed 广告未展示 / 没领到奖励时回调
     */
    private fun playTreasureRewardAd(
        trigger: AdTrigger,
        onAdShown: (() -> Unit)? = null,
        onAdFailed: (() -> Unit)? = null,
        onRewardGranted: (AdEcpmInfo, adUniqueId: String) -> Unit,
    ) {
        // Without an Activity, no ad is shown and none of the callbacks run.
        val act = currentActivity ?: return
        // The float is hidden for the ad; each close or error callback calls showFloat, which
        // still respects suppression.
        hideFloat()
        // Local to one ad call and set only by a valid reward; onAdClose reads it to tell a
        // skipped ad from a rewarded one.
        var rewardArrived = false
        AdShowManager.showRewardAd(
            act,
            object : RewardAdStateDelegate(AdsViewModel(), trigger.value) {
                // Runs when the ad starts showing.
                override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    // Takes the transaction id as the ad id when one is given, and keeps the
                    // earlier value otherwise.
                    this.adUniqueId = transId ?: this.adUniqueId
                    // Calls the delegate's base handling before onAdShown.
                    super.onAdShow(adEcpmInfo, transId)
                    // The caller's onAdShown, used here to dismiss the open dialog.
                    onAdShown?.invoke()
                }
                // Runs when the ad reports a reward.
                override fun onReward(adEcpmInfo: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    // Calls the base handling first.
                    super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                    // An invalid reward neither marks rewardArrived nor calls the grant callback.
                    if (isRewardValid) {
                        // Marks the reward as arrived so onAdClose does not treat the ad as
                        // failed.
                        rewardArrived = true
                        // 奖励有效时回调领取
                        onRewardGranted(adEcpmInfo ?: AdEcpmInfo(), adUniqueId)
                    }
                }
                // Runs when the ad closes.
                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    // Calls the base handling first.
                    super.onAdClose(adEcpmInfo, transId)
                    // Shows the float again unless it is suppressed.
                    showFloat()
                    // 未拿到奖励则按失败处理
                    if (!rewardArrived) onAdFailed?.let { treasureHandler.post(it) }
                }
                // Runs when the ad fails to load.
                override fun onAdLoadError(errorCode: Int, errorMsg: String) {
                    // Calls the base handling first.
                    super.onAdLoadError(errorCode, errorMsg)
                    // Shows the float again unless it is suppressed.
                    showFloat()
                    // 未展示 → 回调失败
                    onAdFailed?.invoke()
                }
                // Runs when the video fails.
                override fun onVideoError(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    // Calls the base handling first.
                    super.onVideoError(adEcpmInfo, transId)
                    // Shows the float again unless it is suppressed.
                    showFloat()
                    // Tells the user the ad failed, then runs onAdFailed.
                    ToastUtil.showMessage("广告获取失败，请重试")
                    // 视频出错按失败处理
                    onAdFailed?.invoke()
                }
            },
            isVip = false
        )
    }

    /**
     * Only shows a toast with the amount, such as "小宝箱领取 +50 金币"; no balance is changed here.
     */
    private fun grantCoin(coin: Long, tip: String) {
        ToastUtil.showMessage("$tip +$coin 金币")
    }
}
