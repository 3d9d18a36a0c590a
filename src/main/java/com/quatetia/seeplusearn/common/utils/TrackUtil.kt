/*
 * Wraps UMeng MobclickAgent event reporting so callers pass only an event name and, optionally,
 * string parameters, with App.instance as the context. Exceptions thrown by the SDK call are
 * logged as warnings with LogUtil.w and are not rethrown to the caller. The constants are the
 * literal event IDs sent to UMeng. Editing one of these strings changes the event that shows up in
 * the statistics, not just a label.
 */
package com.quatetia.seeplusearn.common.utils

import com.quatetia.seeplusearn.App
import com.umeng.analytics.MobclickAgent

/**
 * 统计埋点工具类
 * 封装 UMeng 统计埋点逻辑，方便调用
 */
object TrackUtil {
    /**
     * Tag for the warning logs.
     */
    private const val TAG = "TrackUtil"
    
    /**
     * 上报事件
     * @param eventName 事件名称
     */
    fun onEvent(eventName: String) {
        try {
            MobclickAgent.onEvent(App.instance, eventName)
        } catch (e: Exception) {
            LogUtil.w(TAG, "onEvent error: $eventName -> ${e.message}")
        }
    }

    /**
     * 上报带参数的事件
     * @param eventName 事件名称
     * @param params 参数 Map
     */
    fun onEvent(eventName: String, params: Map<String, String>) {
        try {
            // Parameter values must already be strings, because the map type allows nothing else.
            MobclickAgent.onEvent(App.instance, eventName, params)
        } catch (e: Exception) {
            LogUtil.w(TAG, "onEvent error: $eventName -> ${e.message}")
        }
    }
    
    /**
     * 每日签到事件埋点
     */
    const val EVENT_SIGN_IN_EXPOSE = "每日签到弹窗 - 曝光"
    const val EVENT_SIGN_IN_CLOSE = "每日签到弹窗 - 关闭"
    const val EVENT_SIGN_IN_DO = "每日签到弹窗 - 立即签到"
    
    /**
     * 私密剧引导弹窗事件埋点
     */
    const val EVENT_PRIVATE_GUIDE_EXPOSE = "私密短剧引导弹窗 - 曝光"
    const val EVENT_PRIVATE_GUIDE_CLOSE = "私密短剧引导弹窗 - 关闭"
    const val EVENT_PRIVATE_GUIDE_GO = "私密短剧引导弹窗 - 立刻前往"
    
    /**
     * 新人首次赠送金币弹窗事件埋点
     */
    const val EVENT_LAUNCH_GIFT_EXPOSE = "新人首次赠送金币弹窗 - 曝光"
    
    /**
     * 私密短剧挽留事件埋点
     * 观看广告场景
     */
    const val EVENT_PD_RETENTION_START = "私密短剧挽留 - 开始看广告"
    const val EVENT_PD_RETENTION_COMPLETE = "私密短剧挽留 - 看完解锁"
    const val EVENT_PD_RETENTION_MID_EXIT = "私密短剧挽留 - 中途退出"
    
    /**
     * 私密短剧付费相关事件埋点
     */
    /** 首单1元 - 付费 */
    const val EVENT_PD_FIRST_HOOK_PAY = "私密短剧首单1元 - 付费"
    /** 优惠券 - 付费 */
    const val EVENT_PD_COUPON_PAY = "私密短剧优惠券 - 付费"
    /** 单品类 - 付费 */
    const val EVENT_PD_SINGLE_PAY = "私密短剧单品类 - 付费"
    /** 全品类 - 付费 */
    const val EVENT_PD_UPGRADE_PAY = "私密短剧全品类 - 付费"
    /** 全站 - 付费 */
    const val EVENT_PD_ULTIMATE_PAY = "私密短剧全站 - 付费"
}
