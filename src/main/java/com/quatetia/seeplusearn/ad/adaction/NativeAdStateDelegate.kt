/*
 * Reports each stage of a native feed ad to AdsViewModel.uploadAdBehavior. onAdRequest builds a
 * fresh AdEcpmInfo. The click, show and close callbacks instead write this instance's ids into the
 * AdEcpmInfo they receive, then report it. Show is queued on mainHandler for 100 ms, while the
 * other stages upload at once. The only state is the two ids fixed at construction.
 */
package com.quatetia.seeplusearn.ad.adaction

import com.quatetia.adadapter.AdType
import com.quatetia.adadapter.listener.FeedAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdBehavior
import com.quatetia.seeplusearn.ad.Config
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.mainHandler
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import java.util.UUID

/**
 * One delegate per native ad. The request, show, click and close reports all carry the same
 * groupId, adUniqueId and fallbackRequestId, so they can be matched.
 */
open class NativeAdStateDelegate(
    protected val viewModel: AdsViewModel,
    private val triggerPoint: String,
    private val groupId: String = UUID.randomUUID().toString(),
    private val isPreAd: Boolean = false,
    private val lookAdNum: Int = -1,
) : FeedAdListener {
    /**
     * Created once per instance, so the request and every later callback report carry the same
     * value.
     */
    private val adUniqueId = UUID.randomUUID().toString()
    /**
     * Substitutes for the adapter's requestId whenever that is null, empty or "0". Each callback
     * checks on its own, but the value is fixed per instance, so show, click and close all get the
     * same substitute.
     */
    private val fallbackRequestId = UUID.randomUUID().toString()

    /**
     * 广告请求
     */
    fun onAdRequest() {
        // No adapter info exists yet at request time, so only the id, type and placement are set
        // here. requestId keeps AdEcpmInfo's default and gets no fallback.
        val adEcpmInfo = AdEcpmInfo().apply {
            this.adUniqueId = this@NativeAdStateDelegate.adUniqueId
            this.adType = AdType.NATIVE.id
            this.placementId = Config.getFeedPlacementID()
        }
        LogUtil.d("NativeAdStateDelegate","onAdRequest -> adEcpmInfo: $adEcpmInfo")
        viewModel.uploadAdBehavior(
            groupId, triggerPoint, AdBehavior.AD_REQUEST.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
        )
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // A null info ends the call with no log and no upload.
        adEcpmInfo ?: return
        // Changes the caller's object in place, replacing any id the adapter set, so this report
        // matches the request report.
        adEcpmInfo.adUniqueId = this@NativeAdStateDelegate.adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        LogUtil.d("NativeAdStateDelegate","onAdClick -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        viewModel.uploadAdBehavior(
            groupId, triggerPoint, AdBehavior.AD_CLICK.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
        )
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return
        adEcpmInfo.adUniqueId = this@NativeAdStateDelegate.adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        LogUtil.d("NativeAdStateDelegate","onAdShow -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        // The upload runs 100 ms later on the main handler. The same adEcpmInfo object is passed,
        // so the report uses its field values at that moment.
        mainHandler.postDelayed({
            viewModel.uploadAdBehavior(
                groupId, triggerPoint, AdBehavior.AD_SHOW.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
            )
        }, 100)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // A null info means no close report.
        adEcpmInfo ?: return
        adEcpmInfo.adUniqueId = this@NativeAdStateDelegate.adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        LogUtil.d("NativeAdStateDelegate","onClose -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        viewModel.uploadAdBehavior(
            groupId, triggerPoint, AdBehavior.AD_CLOSE.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
        )
    }
}
