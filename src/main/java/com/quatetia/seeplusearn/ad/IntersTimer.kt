/*
 * Runs the repeating global-time interstitial. start() arms a 60 s CountDownTimer, and its
 * onFinish asks AdShowManager to show an ad through an IntersAdStateDelegate built with startTimer
 * = true. That delegate cancels this timer when the ad shows and calls notifyAdClosed when it
 * closes, which starts the next round. A 70 s delayed check on mainHandler restarts the countdown
 * if nothing else has. The shared flags isRunning and isShowing stop start() from stacking
 * countdowns and stop onFinish from showing over a live ad.
 */
package com.quatetia.seeplusearn.ad

import android.os.CountDownTimer

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.adaction.IntersAdStateDelegate
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.mainHandler
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

object IntersTimer {

    internal val TAG = "IntersTimer"

    /**
     * Global interstitials fire 60 s after the timer starts, and the timer restarts after the
     * previous one closes, or 70 s after a round whose interstitial never showed.
     */
    private const val GLOBAL_INTERS_INTERVAL_SEC = 60L

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    /**
     * Kept so start() and cancel() can stop the current countdown; cancel() also sets it to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True from start() until onFinish or cancel(), and start() returns early while it is set.
     */
    private var isRunning = false

    /**
     * Set when onFinish hands off to AdShowManager, and cleared only by notifyAdClosed or the
     * fallback check. cancel() leaves it as it is.
     */
    internal var isShowing = false

    fun isRunning() = isRunning

    /** 全局插屏关闭后调用，开启下一轮计时 */
    fun notifyAdClosed() {
        LogUtil.d(TAG, "notifyAdClosed -> 上一轮全局插屏已关闭，开启下一轮计时")
        isShowing = false
        start()
    }

    fun start() {
        if (isRunning) {
            LogUtil.d(TAG, "start -> 已在运行，跳过重复启动")
            return
        }
        LogUtil.d(TAG, "start -> interval: ${GLOBAL_INTERS_INTERVAL_SEC}s")
        countDownTimer?.cancel()
        // 60 × 1000 = 60,000 ms in total, ticking every 1,000 ms.
        countDownTimer = object : CountDownTimer(GLOBAL_INTERS_INTERVAL_SEC * 1000, 1000) {
            override fun onFinish() {
                LogUtil.d(TAG, "onFinish -> show global inters")
                // Cleared before the show call, so the fallback check and a later start() treat
                // this round as over.
                isRunning = false
                if (isShowing) {
                    LogUtil.d(TAG, "onFinish -> 上一次插屏仍在展示，跳过本次触发")
                    return
                }
                isShowing = true
                AdShowManager.showIntersAd(
                    App.currentActivity,
                    object : IntersAdStateDelegate(
                        adsViewModel,
                        AdTrigger.GLOBAL_TIME.value,
                        startTimer = true
                    ) {}, App.isVip
                )
                // 兜底：70s 后若插屏不在展示，重新启动本倒计时
                mainHandler.postDelayed({
                    LogUtil.d(TAG, "onFinish -> 兜底检查重启计时器")
                    // Runs 70 s after finish. It restarts only when no next round has been
                    // started, clearing the showing mark first.
                    if (!isRunning) {
                        isShowing = false
                        start()
                    }
                }, 70_000)
            }

            override fun onTick(millisUntilFinished: Long) {
                LogUtil.d(TAG, "onTick: $millisUntilFinished")
            }
        }
        countDownTimer?.start()
        isRunning = true
    }

    /**
     * Stops the countdown but keeps isShowing. IntersAdStateDelegate.onAdShow calls this for every
     * interstitial it shows.
     */
    fun cancel() {
        countDownTimer?.cancel()
        countDownTimer = null
        isRunning = false
    }
}
