/*
 * Logs the ad-source attempt and fill callbacks of a load, each with the ad info's text form.
 * RewardAdManager attaches it, and no other code reacts to these events.
 */
package com.quatetia.takuad.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.quatetia.takuad.util.LogUtil

/**
 * 广告源加载状态回调，仅记录日志
 */
class DefaultAdSourceStatusListener : ATAdSourceStatusListener {
    override fun onAdSourceAttempt(adInfo: ATAdInfo?) {
        LogUtil.d("onAdSourceAttempt>>>$adInfo")
    }

    override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
        LogUtil.d("onAdSourceLoadFilled>>>$adInfo")
    }
}
