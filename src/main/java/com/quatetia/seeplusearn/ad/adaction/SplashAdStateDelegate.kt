/*
 * Reports splash ad lifecycle events to the backend through AdsViewModel.uploadAdBehavior, tagging
 * each event with the same group id, trigger point, pre-ad flag and count. onAdRequest builds its
 * own AdEcpmInfo. The show, click and close callbacks reuse the info object the SDK passes in and
 * stamp it with this instance's adUniqueId. When that object's requestId is null, empty or "0",
 * they also give it the instance's fallback id, so all events of one ad carry matching ids. The
 * load-fail and show-fail callbacks do nothing, and the class is open so subclasses can override
 * them.
 */
package com.quatetia.seeplusearn.ad.adaction

import com.quatetia.adadapter.AdType
import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdBehavior
import com.quatetia.seeplusearn.ad.Config
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.mainHandler
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import java.util.UUID

/**
 * 开屏广告状态委托类 - 专门用于跟踪开屏广告的生命周期事件并上报到后台
 * 实现SplashAdListener接口，提供默认实现
 */
open class SplashAdStateDelegate(
    protected val viewModel: AdsViewModel,
    private val triggerPoint: String,
    private val groupId: String = UUID.randomUUID().toString(),
    private val isPreAd: Boolean = false,
    private val lookAdNum: Int = -1
) : SplashAdListener {

    // 生成广告唯一ID
    private val adUniqueId = UUID.randomUUID().toString()

    // requestId 缺失或为 "0" 时使用的备用 ID
    private val fallbackRequestId = UUID.randomUUID().toString()

    /**
     * 广告加载成功 - 默认空实现
     */
    override fun onLoadSuccess(adsInfo: AdEcpmInfo?) {
    }

    /**
     * 广告请求
     */
    fun onAdRequest() {
        // The request record carries only the unique id, the splash type and the placement from
        // Config.getSplashAdId(). No requestId is set here, because none exists before the SDK
        // answers.
        val adEcpmInfo = AdEcpmInfo().apply {
            this.adUniqueId = this@SplashAdStateDelegate.adUniqueId
            this.adType = AdType.SPLASH.id
            this.placementId = Config.getSplashAdId()
        }
        LogUtil.d("SplashAdStateDelegate", "onAdRequest -> adEcpmInfo: $adEcpmInfo")

        // num is lookAdNum, which is -1 unless the caller passes a value.
        viewModel.uploadAdBehavior(
            groupId = groupId,
            triggerPoint = triggerPoint,
            adBehavior = AdBehavior.AD_REQUEST.type,
            packageName = App.instance.packageName,
            num = lookAdNum,
            isPreAd = isPreAd,
            adsInfo = adEcpmInfo
        )
    }

    /**
     * 广告加载失败 - 默认空实现
     */
    override fun onLoadFail(errMsg: String) {
    }

    /**
     * 广告展示成功
     */
    override fun onShowSuccess(adsInfo: AdEcpmInfo?) {
        // A null info object means no show event is reported at all.
        adsInfo ?: return

        // Overwrites any id the SDK set, so the show event links to the earlier request event
        // through adUniqueId.
        adsInfo.adUniqueId = adUniqueId

        // 确保requestId有效
        if (adsInfo.requestId.isNullOrEmpty() || adsInfo.requestId == "0") {
            // fallbackRequestId is generated once per delegate, so show, click and close from the
            // same instance share one substitute value instead of each getting a new one.
            adsInfo.requestId = fallbackRequestId
        }

        LogUtil.d("SplashAdStateDelegate", "showSuccess -> adEcpmInfo: $adsInfo")

        // The show upload is deferred 100 ms on mainHandler, while click and close upload at once.
        // A click arriving within those 100 ms is therefore uploaded before its show event.
        mainHandler.postDelayed({
            viewModel.uploadAdBehavior(
                groupId = groupId,
                triggerPoint = triggerPoint,
                adBehavior = AdBehavior.AD_SHOW.type,
                packageName = App.instance.packageName,
                num = lookAdNum,
                isPreAd = isPreAd,
                adsInfo = adsInfo
            )
        }, 100)
    }

    /**
     * 广告展示失败 - 默认空实现
     */
    override fun onShowFail(errMsg: String) {
    }

    /**
     * 广告标记为点击
     */
    override fun onAdClick(adsInfo: AdEcpmInfo?) {
        // The click path repeats the show path's null check, id stamping and requestId fallback,
        // but uploads immediately.
        adsInfo ?: return

        adsInfo.adUniqueId = adUniqueId

        // 确保requestId有效
        if (adsInfo.requestId.isNullOrEmpty() || adsInfo.requestId == "0") {
            adsInfo.requestId = fallbackRequestId
        }

        LogUtil.d("SplashAdStateDelegate", "clickAd -> adEcpmInfo: $adsInfo")

        viewModel.uploadAdBehavior(
            groupId = groupId,
            triggerPoint = triggerPoint,
            adBehavior = AdBehavior.AD_CLICK.type,
            packageName = App.instance.packageName,
            num = lookAdNum,
            isPreAd = isPreAd,
            adsInfo = adsInfo
        )
    }

    /**
     * 广告关闭
     */
    override fun onAdClose(closeType: Int, adsInfo: AdEcpmInfo?) {
        // closeType is not forwarded; the close event is reported the same way whatever the close
        // reason.
        adsInfo ?: return

        adsInfo.adUniqueId = adUniqueId

        // 确保requestId有效
        if (adsInfo.requestId.isNullOrEmpty() || adsInfo.requestId == "0") {
            adsInfo.requestId = fallbackRequestId
        }

        LogUtil.d("SplashAdStateDelegate", "adClose -> adEcpmInfo: $adsInfo")

        viewModel.uploadAdBehavior(
            groupId = groupId,
            triggerPoint = triggerPoint,
            adBehavior = AdBehavior.AD_CLOSE.type,
            packageName = App.instance.packageName,
            num = lookAdNum,
            isPreAd = isPreAd,
            adsInfo = adsInfo
        )
    }

}
