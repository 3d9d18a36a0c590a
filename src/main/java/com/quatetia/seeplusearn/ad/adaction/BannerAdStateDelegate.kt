/*
 * Reports banner ad events through AdsViewModel.uploadAdBehavior: onAdRequest builds its own
 * AdEcpmInfo, and the BannerAdListener callbacks report click, show and close. Each report from
 * one instance carries the same groupId, triggerPoint, lookAdNum and isPreAd, plus an id made once
 * per instance, so all events of one banner can be joined. Callbacks given a null AdEcpmInfo
 * report nothing. A missing or "0" requestId is replaced by a fallback id fixed per instance.
 */
package com.quatetia.seeplusearn.ad.adaction

import com.quatetia.adadapter.AdType
import com.quatetia.adadapter.listener.BannerAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdBehavior
import com.quatetia.seeplusearn.ad.Config
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.mainHandler
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

import java.util.UUID

/**
 * banner 回调事件处理
 *
 * @param triggerPoint 触发点
 * @param groupId 组id
 * @param isPreAd 是否是预加载广告
 */
open class BannerAdStateDelegate(
    protected val viewModel: AdsViewModel,
    private val triggerPoint: String,
    private val groupId: String = UUID.randomUUID().toString(),
    private val isPreAd: Boolean = false,
    private val lookAdNum: Int = -1,
) : BannerAdListener {

    /**
     * Made once per delegate and written into every AdEcpmInfo it reports, overwriting any value
     * the SDK put there.
     */
    private val adUniqueId = UUID.randomUUID().toString()
    /**
     * Used only when the SDK gives no usable requestId, so click, show and close from one instance
     * share the same substitute.
     */
    private val fallbackRequestId = UUID.randomUUID().toString()

    // 上报广告请求埋点
    fun onAdRequest() {
        // A fresh object, since no SDK data exists yet. Only the id, type and placement are set,
        // and requestId stays as the constructor leaves it.
        val adEcpmInfo = AdEcpmInfo()
        adEcpmInfo.adUniqueId = adUniqueId
        adEcpmInfo.adType = AdType.BANNER.id
        adEcpmInfo.placementId = Config.getBannerAdId()
        LogUtil.d("BannerAdStateDelegate", "onAdRequest -> adEcpmInfo: $adEcpmInfo")
        viewModel.uploadAdBehavior(
            groupId,
            triggerPoint,
            AdBehavior.AD_REQUEST.type,
            App.instance.packageName,
            lookAdNum,
            isPreAd,
            adEcpmInfo
        )
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // Nothing is reported when the SDK passes null.
        adEcpmInfo ?: return

        LogUtil.d("BannerAdStateDelegate", "onAdClick -> adEcpmInfo: $adEcpmInfo, transId: $transId")

        // Changes the SDK's own object in place rather than a copy.
        adEcpmInfo.adUniqueId = adUniqueId
        // Example: a requestId of null, "" or "0" becomes fallbackRequestId, while "abc" is kept.
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        viewModel.uploadAdBehavior(
            groupId,
            triggerPoint,
            AdBehavior.AD_CLICK.type,
            App.instance.packageName,
            lookAdNum,
            isPreAd,
            adEcpmInfo
        )
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return

        LogUtil.d("BannerAdStateDelegate", "onAdShow -> adEcpmInfo: $adEcpmInfo, transId: $transId")

        adEcpmInfo.adUniqueId = adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        // The show event is uploaded 100 ms later on mainHandler instead of inline, using the
        // adEcpmInfo captured here.
        mainHandler.postDelayed({
            viewModel.uploadAdBehavior(
                groupId,
                triggerPoint,
                AdBehavior.AD_SHOW.type,
                App.instance.packageName,
                lookAdNum,
                isPreAd,
                adEcpmInfo
            )
        }, 100)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return

        LogUtil.d("BannerAdStateDelegate", "onAdClose -> adEcpmInfo: $adEcpmInfo, transId: $transId")

        // Same stamping as in onAdClick, so the close event pairs with the click and show events
        // of this instance.
        adEcpmInfo.adUniqueId = adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        viewModel.uploadAdBehavior(
            groupId,
            triggerPoint,
            AdBehavior.AD_CLOSE.type,
            App.instance.packageName,
            lookAdNum,
            isPreAd,
            adEcpmInfo
        )
    }
}
