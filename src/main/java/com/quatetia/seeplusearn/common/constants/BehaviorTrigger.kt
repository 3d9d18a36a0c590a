/*
 * Maps each tracked user action to a camelCase string that is reported, plus a Chinese
 * description. The actions cover splash, home, film search and unlock dialogs, reward boxes, red
 * packets, tasks, coin exchange, withdraw and exit retention. fromValue turns a reported string
 * back into its constant by comparing against value, not against the constant name. Renaming a
 * constant therefore leaves fromValue working, but changing a value string makes older reported
 * strings resolve to null.
 */
package com.quatetia.seeplusearn.common.constants

/**
 * value is the string matched by fromValue and must stay unique across constants, because the
 * lookup returns the first match in declaration order and any later duplicate can never be found.
 * desc is a human-readable label only and takes no part in the lookup.
 */
enum class BehaviorTrigger(val value: String, val desc: String) {

    // ==================== 加载页 (loadX) ====================
    /** 加载页开屏触发 */
    LOAD_SPLASH("loadSplashShort", "加载页开屏"),

    // ==================== 首页 (homeX) ====================
    /** 首页前置图展示 */
    VIDEO_HOME_FRONT_SHOW("videoHomeFrontShow", "展示前置图"),

    /** 首页进入前置广告页面 */
    VIDEO_USER_INTRO_PRE_AD_PAGE("videoUserIntoPreAdPage", "进入前置广告页"),

    /** 新人首次赠送金币弹窗 */
    NEW_USER_GIFT("newUserGift", "新人首次赠送金币弹窗"),

    /** 每日签到弹窗 - 曝光 */
    DAILY_SIGN_EXPOSE("dailySignInExpose", "每日签到弹窗 - 曝光"),

    /** 每日签到弹窗 - 立即签到 */
    DAILY_SIGN_DO("dailySignInDo", "每日签到弹窗 - 立即签到"),

    /** 每日签到弹窗 - 关闭 */
    DAILY_SIGN_CLOSE("dailySignInClose", "每日签到弹窗 - 关闭"),

    // ==================== 影视 (videoX) ====================
    // ==================== 影视列表页分类标签 ====================
    /** 影视特殊标签点击 */
    FILM_SPECIAL_TAG("filmSpecialTag", "影视特殊标签点击"),

    // ==================== 影视搜索与解锁 ====================
    /** 影视搜索发起 */
    SEARCH_INITIATE("searchInitiate", "影视搜索发起"),

    /** 影视搜索解锁弹窗 - 曝光 */
    SEARCH_UNLOCK_EXPOSE("searchUnlockExpose", "影视搜索解锁弹窗 - 曝光"),

    /** 影视搜索解锁弹窗 - 解锁成功 */
    SEARCH_UNLOCK_SUCCESS("searchUnlockSuccess", "影视搜索解锁弹窗 - 解锁成功"),

    /** 影视搜索解锁弹窗 - 关闭 */
    SEARCH_UNLOCK_CLOSE("searchUnlockClose", "影视搜索解锁弹窗 - 关闭"),

    /** 影视搜索解锁弹窗 - 自动解锁 */
    SEARCH_UNLOCK_AUTO("searchUnlockAuto", "影视搜索解锁弹窗 - 自动解锁"),

    /** 影视搜索翻倍弹窗曝光 */
    SEARCH_DOUBLE_SHOW("searchDoubleShow", "影视搜索翻倍弹窗曝光"),

    /** 影视搜索翻倍弹窗关闭 */
    SEARCH_DOUBLE_CLOSE("searchDoubleClose", "影视搜索翻倍弹窗关闭"),

    /** 影视搜索翻倍弹窗点击翻倍 */
    SEARCH_DOUBLE_CLICK("searchDoubleClick", "影视搜索翻倍弹窗点击翻倍"),

    /** 影视搜索翻倍弹窗翻倍成功 */
    SEARCH_DOUBLE_SUCCESS("searchDoubleSuccess", "影视搜索翻倍弹窗翻倍成功"),

    // ==================== 影视播放前后解锁 ====================
    /** 播放前解锁弹窗 - 曝光 */
    PRE_PLAY_UNLOCK_EXPOSE("prePlayUnlockExpose", "播放前解锁弹窗 - 曝光"),

    /** 播放前解锁弹窗 - 解锁成功 */
    PRE_PLAY_UNLOCK_SUCCESS("prePlayUnlockSuccess", "播放前解锁弹窗 - 解锁成功"),

    /** 播放前解锁弹窗 - 关闭 */
    PRE_PLAY_UNLOCK_CLOSE("prePlayUnlockClose", "播放前解锁弹窗 - 关闭"),

    /** 播放前解锁弹窗 - 自动解锁 */
    PRE_PLAY_UNLOCK_AUTO("prePlayUnlockAuto", "播放前解锁弹窗 - 自动解锁"),

    /** 结尾解锁弹窗 - 曝光 */
    END_UNLOCK_EXPOSE("endUnlockExpose", "结尾解锁弹窗 - 曝光"),

    /** 结尾解锁弹窗 - 解锁成功 */
    END_UNLOCK_SUCCESS("endUnlockSuccess", "结尾解锁弹窗 - 解锁成功"),

    /** 结尾解锁弹窗 - 关闭 */
    END_UNLOCK_CLOSE("endUnlockClose", "结尾解锁弹窗 - 关闭"),

    /** 结尾解锁弹窗 - 自动解锁 */
    END_UNLOCK_AUTO("endUnlockAuto", "结尾解锁弹窗 - 自动解锁"),

    /** 结尾解锁翻倍弹窗曝光 */
    END_UNLOCK_DOUBLE_SHOW("endUnlockDoubleShow", "结尾解锁翻倍弹窗曝光"),

    /** 结尾解锁翻倍弹窗关闭 */
    END_UNLOCK_DOUBLE_CLOSE("endUnlockDoubleClose", "结尾解锁翻倍弹窗关闭"),

    /** 结尾解锁翻倍弹窗点击翻倍 */
    END_UNLOCK_DOUBLE_CLICK("endUnlockDoubleClick", "结尾解锁翻倍弹窗点击翻倍"),

    /** 结尾解锁翻倍弹窗翻倍成功 */
    END_UNLOCK_DOUBLE_SUCCESS("endUnlockDoubleSuccess", "结尾解锁翻倍弹窗翻倍成功"),

    // ==================== 短视频首页 ====================
    /** 短视频首页横幅 - 曝光 */
    HOME_BANNER_SHOW("homeBannerShow", "短视频首页横幅 - 曝光"),

    /** 短视频首页横幅 - 点击 */
    HOME_BANNER_CLICK("homeBannerClick", "短视频首页横幅 - 点击"),

    /** 短视频首页横幅 - 关闭 */
    HOME_BANNER_CLOSE("homeBannerClose", "短视频首页横幅 - 关闭"),

    // ==================== 小宝箱 ====================
    /** 小宝箱触发弹窗 - 曝光 */
    SMALL_BOX_SHOW("smallBoxShow", "小宝箱触发弹窗 - 曝光"),

    /** 小宝箱触发弹窗 - 领取奖励 */
    SMALL_BOX_CLICK("smallBoxClick", "小宝箱触发弹窗 - 领取奖励"),

    /** 小宝箱触发弹窗 - 领取成功 */
    SMALL_BOX_CLAIM("smallBoxClaim", "小宝箱触发弹窗 - 领取成功"),

    /** 小宝箱翻倍弹窗曝光 */
    SMALL_BOX_DOUBLE_SHOW("smallBoxDoubleShow", "小宝箱翻倍弹窗"),

    /** 小宝箱立即翻倍 */
    SMALL_BOX_DOUBLE_CLICK("smallBoxDoubleClick", "小宝箱立即翻倍"),

    /** 小宝箱翻倍成功 */
    SMALL_BOX_DOUBLE_SUCCESS("smallBoxDoubleSuccess", "小宝箱翻倍成功"),

    /** 小宝箱翻倍关闭 */
    SMALL_BOX_DOUBLE_CLOSE("smallBoxDoubleClose", "小宝箱翻倍关闭"),

    // ==================== 大宝箱 ====================
    /** 大宝箱触发弹窗 - 曝光 */
    BIG_BOX_SHOW("bigBoxShow", "大宝箱触发弹窗 - 曝光"),

    /** 大宝箱触发弹窗 - 立即领取 */
    BIG_BOX_CLICK("bigBoxClick", "大宝箱触发弹窗 - 立即领取"),

    /** 大宝箱触发弹窗 - 领取成功 */
    BIG_BOX_CLAIM("bigBoxClaim", "大宝箱触发弹窗 - 领取成功"),

    /** 大宝箱翻倍弹窗曝光 */
    BIG_BOX_DOUBLE_SHOW("bigBoxDoubleShow", "大宝箱翻倍弹窗"),

    /** 大宝箱立即翻倍 */
    BIG_BOX_DOUBLE_CLICK("bigBoxDoubleClick", "大宝箱立即翻倍"),

    /** 大宝箱翻倍成功 */
    BIG_BOX_DOUBLE_SUCCESS("bigBoxDoubleSuccess", "大宝箱翻倍成功"),

    /** 大宝箱关闭/放弃 */
    BIG_BOX_CLOSE("bigBoxClose", "大宝箱关闭放弃"),

    // ==================== 连续抢红包-红包相关 ====================
    /** 连续抢红包-去抢红包点击 */
    RED_PACKET_CLICK("redPacketClick", "连续抢红包-去抢红包点击"),

    /** 抢红包奖励到账 */
    RED_PACKET_ARRIVED("redPacketArrived", "抢红包奖励到账"),

    // ==================== 额外奖励任务-任务 ====================
    /** 额外奖励任务-去完成点击 */
    TASK_GO_COMPLETE("taskGoComplete", "额外奖励任务-去完成点击"),

    /** 额外奖励任务-待领取 */
    TASK_CLAIMABLE("taskClaimable", "额外奖励任务-待领取"),

    /** 额外奖励任务-领取成功 */
    TASK_CLAIM_SUCCESS("taskClaimSuccess", "额外奖励任务-领取成功"),

    // ==================== 金币兑换弹窗 ====================
    /** 金币兑换弹窗-曝光 */
    COIN_EXCHANGE_SHOW("coinExchangeShow", "金币兑换弹窗-曝光"),

    /** 金币兑换-立即兑换 */
    COIN_EXCHANGE_CLICK("coinExchangeClick", "金币兑换-立即兑换"),

    /** 金币兑换-兑换成功 */
    COIN_EXCHANGE_SUCCESS("coinExchangeSuccess", "金币兑换-兑换成功"),

    /** 金币兑换-兑换失败 */
    COIN_EXCHANGE_FAIL("coinExchangeFail", "金币兑换-兑换失败"),

    // ==================== 积分页 ====================
    /** 提现按钮点击 */
    WITHDRAW_CLICK("withdrawClick", "提现按钮点击"),
    /**
     * The exit retention dialog reports one expose event and two button outcomes, continue
     * watching and leave. Their desc strings join words with a bare hyphen, unlike the spaced " -
     * " used by earlier dialog groups, so any text matching on desc must not assume a single
     * separator style.
     */
    EXIT_RETENTION_SHOW("exitRetentionShow", "退出挽留弹窗-曝光"),
    EXIT_CONTINUE_WATCHING("exitContinueWatching", "退出挽留弹窗-继续观看"),
    /**
     * The semicolon ends the constant list and is required because the companion object follows;
     * new constants must be added above it.
     */
    EXIT_REGRET_LEAVE("exitRegretLeave", "退出挽留弹窗-遗憾离开");

    /**
     * The companion object lets callers write BehaviorTrigger.fromValue(...) without holding an
     * instance.
     */
    companion object {
        /**
         * 根据上报的 value 字符串查找对应的 BehaviorTrigger 枚举
         */
        fun fromValue(value: String): BehaviorTrigger? {
            // entries lists the constants in declaration order, and find scans them linearly,
            // returning the first whose value equals the argument exactly and case-sensitively, or
            // null when none does. For example, "smallBoxClaim" yields SMALL_BOX_CLAIM, while
            // "smallboxclaim" yields null, so callers must handle the nullable result.
            return entries.find { it.value == value }
        }
    }
}
