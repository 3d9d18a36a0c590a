/*
 * Logs each revenue callback with the ad info's text form. RewardAdManager attaches it to the
 * rewarded ad, and nothing else is done with the value.
 */
package com.quatetia.takuad.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdRevenueListener
import com.quatetia.takuad.util.LogUtil

/**
 * 收益回调，仅记录日志
 */
class DefaultAdRevenueListener : ATAdRevenueListener {
    override fun onAdRevenuePaid(adInfo: ATAdInfo?) {
        LogUtil.d("onAdRevenuePaid>>>$adInfo")
    }
}
