/*
 * Gives dialogs a view-binding setup and, when the layout has a dialog_ad_container view and an
 * Activity can be found from the context, loads a native ad into it on every start. The container
 * stays GONE until the last child has visible content larger than 10dp. Either the ad delegate's
 * onAdShow or a global layout listener can detect this, and a 5-second timer removes the listener
 * if nothing qualifies. After reveal, the ad view is resized to the container width, or scaled
 * down to a 130dp height cap. The four private fields hold this reveal state and are reset on each
 * start, so a reused dialog begins clean.
 */
package com.quatetia.seeplusearn.common.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.viewbinding.ViewBinding
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.getMainHandler

abstract class BaseDialog<VB: ViewBinding>(
    context: Context,
    themeResId: Int = 0
) : Dialog(context, themeResId) {

    /**
     * Registered on the container's ViewTreeObserver by startAdRevealWatcher and kept so it can be
     * removed on reveal, on timeout, or on the next start.
     */
    private var adRevealLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Pending timeout posted on the handler from getMainHandler; cancelled on reveal and at the
     * next start so an old timer cannot fire against a new load.
     */
    private var adRevealTimeoutRunnable: Runnable? = null
    /**
     * Becomes true after the first preparation; on later starts it causes the container's old
     * children to be cleared first.
     */
    private var adContainerChecked = false
    /**
     * Set once content is judged valid; afterwards every tryRevealAdContainer call from the
     * listener, a post or onAdShow returns immediately.
     */
    private var adRevealDone = false

    lateinit var binding: VB
        protected set

    /**
     * binding is assigned before setContentView and before the hooks, so subclasses may read it in
     * initData, initObserver and initClick, which run in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = getViewBinding(inflater)
        setContentView(binding.root)
        initData()
        initObserver()
        initClick()
    }

    /**
     * Runs on every show, so the ad is reloaded for a reused dialog instance, not only after the
     * first onCreate.
     */
    override fun onStart() {
        super.onStart()
        initOrResetDialogAd()
    }

    private fun initOrResetDialogAd() {
        // Dialogs whose layout has no view with this id skip ad handling entirely.
        val adContainer = binding.root.findViewById<ViewGroup>(R.id.dialog_ad_container) ?: return

        val activity = App.getActivityFromContext(context)
            ?: run {
                LogUtil.d("BaseDialog", "initOrResetDialogAd -> 无法从 context 获取 Activity，跳过: ${javaClass.simpleName}")
                return
            }

        // Dialog 第二次打开（复用）时重置广告容器
        if (adContainerChecked) {
            adContainer.removeAllViews()
            LogUtil.d("BaseDialog", "initOrResetDialogAd -> Dialog 复用，重置广告容器: ${javaClass.simpleName}")
        }
        adContainerChecked = true

        // 先全隐藏，等广告渲染完毕再显示，防止广告未尺寸化前占用空间
        adContainer.visibility = View.GONE

        // 复位标志，并准备好尺寸回调
        adRevealDone = false
        adRevealTimeoutRunnable?.let { getMainHandler().removeCallbacks(it) }
        adRevealTimeoutRunnable = null
        removeAdRevealLayoutListener(adContainer)
        // Height cap of 130dp in pixels; at density 3.0 this is 390px.
        val maxAdHeightPx = (130 * context.resources.displayMetrics.density).toInt()

        // Besides the base delegate behaviour, onAdShow tries an immediate reveal instead of
        // waiting for the next layout pass.
        val callback = object : NativeAdStateDelegate(App.adsViewModel, AdTrigger.DIALOG_NATIVE.value) {
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                super.onAdShow(adEcpmInfo, transId)
                tryRevealAdContainer(adContainer, maxAdHeightPx)
            }
        }

        // 等待布局就绪后再加载广告
        adContainer.post {
            LogUtil.d("BaseDialog", "initOrResetDialogAd -> 加载信息流广告: ${javaClass.simpleName}, container=${if (adContainer.width > 0) "${adContainer.width}x${adContainer.height}" else "未测量"}")
            AdShowManager.showNativeAd(
                activity = activity,
                container = adContainer,
                delegate = callback,
                isVip = App.isVip
            )
            // Started after showNativeAd, so the 5-second timer counts from the load request.
            startAdRevealWatcher(adContainer, maxAdHeightPx)
        }
    }

    /**
     * 监听广告容器的 layout 事件，一旦子 View 渲染出有效内容就显示容器并调整尺寸。
     */
    private fun startAdRevealWatcher(adContainer: ViewGroup, maxHeightPx: Int) {
        // Prevents a second listener from stacking up if a watcher is already active.
        removeAdRevealLayoutListener(adContainer)

        adRevealLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            tryRevealAdContainer(adContainer, maxHeightPx)
        }.also {
            adContainer.viewTreeObserver.addOnGlobalLayoutListener(it)
        }

        // 超时兜底：5 秒内没有有效广告渲染，保持容器隐藏（防止展示残缺广告）
        val timeoutRunnable = Runnable {
            if (!adRevealDone) {
                LogUtil.d("BaseDialog", "startAdRevealWatcher -> 超时(5s)仍未渲染出有效广告，保持容器隐藏: ${javaClass.simpleName}")
                removeAdRevealLayoutListener(adContainer)
            }
        }
        getMainHandler().postDelayed(timeoutRunnable, 5000)
        adRevealTimeoutRunnable = timeoutRunnable
    }

    private fun removeAdRevealLayoutListener(adContainer: ViewGroup) {
        adRevealLayoutListener?.let {
            adContainer.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        adRevealLayoutListener = null
    }

    /**
     * Any of these guards (already revealed, container without a parent, no children) returns
     * before a child is read.
     */
    private fun tryRevealAdContainer(adContainer: ViewGroup, maxHeightPx: Int) {
        if (adRevealDone) return

        if (adContainerRemoved(adContainer)) return

        if (adContainer.childCount <= 0) return

        // 取最末一个子 View（通常是刚加入的 adView）
        val adView = adContainer.getChildAt(adContainer.childCount - 1)

        // Invalid content keeps the container hidden; the layout listener or onAdShow may call
        // again later.
        if (!isAdViewContentValid(adView, adContainer)) {
            // 暂时无效，若 adView 尚未测量则在下一帧重试
            if (adView.measuredWidth == 0 && adView.measuredHeight == 0) {
                adView.post { tryRevealAdContainer(adContainer, maxHeightPx) }
            }
            return
        }

        // The done flag, listener removal and timeout cancel all come before the reveal, so no
        // later callback can reveal or resize a second time.
        adRevealDone = true
        removeAdRevealLayoutListener(adContainer)
        adRevealTimeoutRunnable?.let { getMainHandler().removeCallbacks(it) }
        adRevealTimeoutRunnable = null

        revealAdContainer(adContainer, adView, maxHeightPx)
    }

    private fun revealAdContainer(adContainer: ViewGroup, adView: View, maxHeightPx: Int) {
        adContainer.visibility = View.VISIBLE
        // 尺寸修正在 adView 下一帧 layout 完成后执行
        adView.post { resizeAdView(adContainer, adView, maxHeightPx) }
    }

    /**
     * 检查广告内容是否已渲染出有效尺寸（最小 10dp）。
     * 对于 ViewGroup 类型的广告 View，只要有任意一个可见子 View 满足尺寸即视为有效。
     */
    private fun isAdViewContentValid(adView: View, container: ViewGroup): Boolean {
        if (adContainerRemoved(container)) return false
        // Comparison is strict and truncated to int: at density 2.0 minSizePx is 20, so a 20x20px
        // child does not count but 21x21px does.
        val minSizePx = (10 * container.resources.displayMetrics.density).toInt()
        return if (adView is ViewGroup) {
            (0 until adView.childCount).any { i ->
                val child = adView.getChildAt(i)
                child.visibility == View.VISIBLE && (child.measuredWidth > minSizePx && child.measuredHeight > minSizePx)
            }
        } else {
            adView.measuredWidth > minSizePx && adView.measuredHeight > minSizePx
        }
    }

    /**
     * A container with no parent is treated as detached, and both reveal checks then give up.
     */
    private fun adContainerRemoved(container: ViewGroup): Boolean = container.parent == null

    /**
     * 广告渲染后修正尺寸：宽度取容器宽度，高度超过 maxHeight 时等比缩放，
     * 防止广告撑破容器。
     */
    private fun resizeAdView(adContainer: ViewGroup, adView: View, maxHeightPx: Int) {
        // Uses laid-out width and height rather than measured sizes, so nothing changes until the
        // ad view has been laid out.
        val w = adView.width
        val h = adView.height
        if (w <= 0 || h <= 0) return
        val containerW = adContainer.width
        if (containerW <= 0) return

        val targetW: Int
        val targetH: Int
        // Example: containerW 1080, h 600, cap 390 gives ratio 0.65 and target 702x390; width
        // scales from the container width, not the ad's own width.
        if (h > maxHeightPx) {
            val ratio = maxHeightPx.toFloat() / h
            targetW = (containerW * ratio).toInt()
            targetH = maxHeightPx
            LogUtil.d("BaseDialog", "resizeAdView -> 广告超出最大高度，等比缩放: ${w}x${h} -> ${targetW}x${targetH}")
        } else {
            targetW = containerW
            targetH = h
        }

        // Layout params are touched only when the size differs, avoiding a needless relayout.
        if (targetW != w || targetH != h) {
            LogUtil.d("BaseDialog", "resizeAdView -> 修正广告尺寸: ${w}x${h} -> ${targetW}x${targetH}")
            val lp = adView.layoutParams
            lp.width = targetW
            lp.height = targetH
            adView.layoutParams = lp
            adView.requestLayout()
        }
    }

    /**
     * Called in onCreate before setContentView; the returned binding's root becomes the dialog
     * content.
     */
    protected abstract fun getViewBinding(inflater: LayoutInflater): VB
    protected open fun initData() {}

    protected open fun initObserver() {}
    protected open fun initClick() {}

    /**
     * Calls dismiss only while the dialog is showing.
     */
    protected fun dismissDialog() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * 按屏幕宽度自适应 Dialog 内容大小，保证大屏和小屏体验一致。
     *
     * @param contentView    需要缩放的内容 View
     * @param designWidthDp  UI 稿的内容宽度（dp）
     * @param maxScreenRatio 占屏幕宽度比例，默认 0.72
     */
    protected fun scaleDialogContent(
        contentView: View,
        designWidthDp: Int,
        maxScreenRatio: Float = 0.72f
    ) {
        // Example: screen 1080px, density 3.0, design 300dp gives 900px and scale 1080*0.72/900 =
        // 0.864; scaleX/scaleY work around the view's pivot and do not change its layout size.
        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val designWidthPx = designWidthDp * metrics.density
        val scaleFactor = (screenWidth * maxScreenRatio) / designWidthPx
        contentView.scaleX = scaleFactor
        contentView.scaleY = scaleFactor
        LogUtil.d("BaseDialog", "${javaClass.simpleName} scale=$scaleFactor screenW=$screenWidth designW=$designWidthPx")
    }
}
