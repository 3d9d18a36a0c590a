/*
 * The fragment's state lives in hasLookAdNum, lastClickTime and one reusable Runnable, and all its
 * input comes from the host. The host builds it through newInstance, registers the listener, then
 * calls addNum for each reward. showReward is requested either by a click that passes the
 * buttonCooldown throttle or by the posted runnable, which runs buttonCooldown ms after the view
 * is created and after each addNum that leaves ads to watch. updata derives every visible value
 * from the count, and onDestroyView drops any pending auto request.
 */
package com.quatetia.splash.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quatetia.seeplusearn.R
import com.quatetia.splash.data.SplashAdData

/**
 * 前置广告墙：显示已看个数与进度，点按钮（autoShow 时自动）请求下一个激励广告，
 * 宿主在获得奖励后调 addNum()，看满 numberOfAds 个后回调 complete()。
 */
class SplashFragment : Fragment() {
    private lateinit var data: SplashAdData
    private var autoShow = false
    private var splashEventListener: SplashEventListener? = null

    /** 已获得奖励的广告个数 */
    private var hasLookAdNum = 0
    /**
     * Starts at 0 on the elapsedRealtime clock, so the first click passes as long as the device
     * has been up longer than buttonCooldown ms.
     */
    private var lastClickTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance, so removeCallbacks can find and cancel it. It reads hasLookAdNum when it
     * runs, not when it is posted.
     */
    private val showRewardRunnable = Runnable { splashEventListener?.showReward(hasLookAdNum) }

    private var tvTitle: TextView? = null
    private var tvProgress: TextView? = null
    private var pbProgress: ProgressBar? = null
    private var ivImg: ImageView? = null
    private var ivProgress: ImageView? = null

    fun setSplashEventListener(listener: SplashEventListener) {
        splashEventListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was not created with arguments, so the
        // fragment must be built through newInstance.
        data = requireArguments().getSerializable(KEY_DATA) as SplashAdData
        autoShow = requireArguments().getBoolean(KEY_AUTO_SHOW)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tv_splash_title)
        tvProgress = view.findViewById(R.id.tv_splash_progress)
        pbProgress = view.findViewById(R.id.pb_splash)
        ivImg = view.findViewById(R.id.iv_splash_img)
        ivProgress = view.findViewById(R.id.iv_splash_progress)
        view.findViewById<Button>(R.id.btn_splash_watch)!!.setOnClickListener {
            // buttonCooldown 内的重复点击只提示，不再请求广告
            val now = SystemClock.elapsedRealtime()
            // Example: cooldown 1500, last accepted click at 10000, new click at 11000. 1000 <
            // 1500, so a toast is shown and lastClickTime stays 10000, which means the window
            // counts from the last accepted click.
            if (now - lastClickTime < data.buttonCooldown) {
                splashEventListener?.showToast("操作太频繁，请稍后再试")
                return@setOnClickListener
            }
            lastClickTime = now
            splashEventListener?.showReward(hasLookAdNum)
        }
        updata()
        // The timed request does not pass through the click throttle and does not update
        // lastClickTime.
        if (autoShow) handler.postDelayed(showRewardRunnable, data.buttonCooldown)
    }

    /** 取消尚未执行的自动请求 */
    fun removeCallback() {
        handler.removeCallbacks(showRewardRunnable)
    }

    /** 看完一个（获得奖励）的广告 */
    fun addNum() {
        hasLookAdNum++
        updata()
        // Checked after the redraw, so the screen already shows numberOfAds/numberOfAds when
        // complete runs. Calling addNum again past the goal calls complete again.
        if (hasLookAdNum >= data.numberOfAds) {
            splashEventListener?.complete()
        } else if (autoShow) {
            handler.postDelayed(showRewardRunnable, data.buttonCooldown)
        }
    }

    /** 按已看个数刷新标题、进度与图片 */
    fun updata() {
        // Skips drawing when there is no view, such as an addNum before onViewCreated or after
        // onDestroyView.
        if (view == null) return
        // Keeps the image index within 0..numberOfAds-1. With 3 ads and 3 watched, the index is 2,
        // so the last image stays shown. With numberOfAds 0 the upper bound is -1, and
        // coerceAtLeast lifts it to 0.
        val index = hasLookAdNum.coerceAtMost(data.numberOfAds - 1).coerceAtLeast(0)
        tvTitle?.text = data.titleOfAds ?: "观看广告后即可进入"
        tvProgress?.text = "$hasLookAdNum/${data.numberOfAds}"
        pbProgress?.max = data.numberOfAds
        pbProgress?.progress = hasLookAdNum
        // A null list, or a list shorter than index+1, gives a null URL, and that falls through to
        // the host's default image.
        showImg(ivImg, data.imageJson?.getOrNull(index))
        showImg(ivProgress, data.progressImageJson?.getOrNull(index))
    }

    private fun showImg(img: ImageView?, url: String?) {
        img ?: return
        if (url.isNullOrEmpty()) splashEventListener?.setImg(img) else splashEventListener?.loadImg(img, url)
    }

    override fun onDestroyView() {
        // Cancels the pending request first, so no showReward fires for a fragment that no longer
        // has its view.
        removeCallback()
        super.onDestroyView()
    }

    interface SplashEventListener {
        /** 请求下一个激励广告，hasLookAdNum 为已看个数 */
        fun showReward(hasLookAdNum: Int)
        fun showToast(msg: String)
        /** 已看满 numberOfAds 个 */
        fun complete()
        fun loadImg(img: ImageView, url: String?)
        /** 没有图片地址时由宿主设置默认图 */
        fun setImg(img: ImageView)
    }

    companion object {
        private const val KEY_DATA = "splash_ad_data"
        private const val KEY_AUTO_SHOW = "auto_show"

        /**
         * Data and the auto flag travel in arguments and so survive recreation. The listener does
         * not and must be registered again.
         */
        fun newInstance(data: SplashAdData, autoShow: Boolean): SplashFragment = SplashFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_DATA, data)
                putBoolean(KEY_AUTO_SHOW, autoShow)
            }
        }
    }
}
