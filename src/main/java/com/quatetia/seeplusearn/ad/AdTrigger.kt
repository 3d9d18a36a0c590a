/*
 * Names each place in the app that can ask for an ad, pairing the string key held in value with a
 * Chinese label in desc. Going by the labels, the entries cover rewarded unlock and doubling
 * points, interstitial moments, and banner or feed slots. The keys share no format: some carry a
 * video_ prefix, some are camelCase, some snake_case.
 */
package com.quatetia.seeplusearn.ad

enum class AdTrigger(val value: String, val desc: String) {
    LOAD_SPLASH("loadSplashShort", "加载页开屏"),
    KS_DETAIL_REWARDED("crashRewarded", "闪退包-新人弹框激励"),
    PRIVATE_DRAMA_UNLOCK("private_drama_unlock", "私密短剧解锁激励"),
    OUT_REWARDED("video_outRewared", "外置激励"),
    QIUFAN("qiufan", "求番"),
    SPECIAL_TAG_UNLOCK("video_movie_category_unlock", "特殊标签解锁"),
    SEARCH_UNLOCK("video_movie_search", "搜索解锁"),
    VIDEO_MOVIE_UNLOCK_START("video_movie_unlock_start", "影视片头解锁"),
    VIDEO_MOVIE_UNLOCK_ENDING("video_movie_unlock_ending", "影视大结局解锁"),
    SEARCH_UNLOCK_DOUBLE("video_movie_search_double", "搜索解锁翻倍"),
    VIDEO_MOVIE_UNLOCK_ENDING_DOUBLE("video_movie_unlock_ending_double", "影视大结局翻倍"),
    CUIGENG("cuigeng", "催更"),
    NEWBIE_SIGN_IN("newbie_sign_in", "新人签到领奖"),
    RED_PACKET_GRAB("continuous_grab_red_packet", "连续抢红包"),
    COIN_EXCHANGE_REWARD("coin_exchange_reward", "金币兑换赚更多"),
    COIN_EXCHANGE_REWARD_DOUBLE("coin_exchange_reward_double", "金币兑换翻倍"),
    TREASURE_SMALL_DOUBLE("treasure_box_double_small", "小宝箱翻倍"),
    TREASURE_BIG_CLAIM("treasure_box_claim_big", "大宝箱领取"),
    TREASURE_BIG_DOUBLE("treasure_box_double_big", "大宝箱翻倍"),
    GLOBAL_TIME("video_globalTime", "全局计时插屏"),
    CUSTOMER_INTERS("customerInters", "在线客服"),
    COLLECT_HISTORY_INTERS("collectHistoryInters", "收藏历史"),
    SHORT_VIDEO_INTERS("shortVideoInters", "短视频插屏"),
    HOME_BANNER("homeBanner", "短视频首页横幅"),
    MINE_BOTTOM("video_mineBottom", "个人中心底部"),
    SELECT_BOTTOM("selectBottom", "搜索页底部"),
    SELECT_DIALOG_BOTTOM("selectDialogBottom", "搜索弹窗底部"),
    CLASS_TOP("classTop", "分类页顶部"),
    CLASS_TOP_LIST("classTopList", "分类页列表"),
    COLLECT_LIST("collectList", "收藏列表"),
    HISTORY_LIST("historyList", "历史列表"),
    PLAY_DETAILS_NATIVE("playDetailsNative", "播放详情页"),
    PLAY_List_NATIVE("playListNative", "影视列表"),
    SETTING_NATIVE("settingNative", "设置底部"),
    DIALOG_NATIVE("dialogNative", "弹窗信息流");

    companion object {
        /**
         * Exact, case-sensitive match on value that returns null for an unknown key;
         * "loadSplashShort" gives LOAD_SPLASH while "LoadSplashShort" finds nothing.
         */
        fun fromValue(value: String): AdTrigger? {
            return entries.find { it.value == value }
        }
    }
}
