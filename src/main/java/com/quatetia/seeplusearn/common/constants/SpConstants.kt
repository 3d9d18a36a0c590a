/*
 * Collects the string keys under which the app stores values in key-value storage. The keys mix
 * upper-case and snake_case spellings, and several repeat the KEY_ prefix inside the string
 * itself. The stored string, not the constant name, locates saved data, so changing a string value
 * leaves data saved under the old key unreachable.
 */
package com.quatetia.seeplusearn.common.constants

/**
 * SP 存储的 Key 常量集中管理
 */
object SpConstants {

    // ===== Token =====
    const val KEY_TOKEN = "TOKEN"
    const val KEY_VIP = "VIP"
    const val KEY_RISK_STATUS = "RISK_STATUS"

    const val KEY_RISK_ID = "RISK_ID"

    // ===== 首次启动 =====
    const val KEY_IS_FIRST_LAUNCH = "is_first_launch"

    const val KEY_LOGIN = "LOGIN"

    const val KEY_FIRST_GIFT_GRANTED = "KEY_FIRST_GIFT_GRANTED"

    const val KEY_USER_LOOK_COUNT = "KEY_USER_LOOK_COUNT"

    const val KEY_FIRST_LOOK_ADS = "FIRST_LOOK_ADS"

    const val KEY_LOOK_ADS = "LOOK_ADS"

    // ===== 用户 =====
    const val KEY_USER_INFO = "user_info"

    const val KEY_USER_ID = "user_id"

    //取到本地缓存的umeng
    const val KEY_CACHED_UMID = "KEY_CACHED_UMID"

    //取到本地缓存的oaid
    const val KEY_CACHED_OAID = "KEY_CACHED_OAID"

    //APP启动次数
    const val KEY_APP_LAUNCH_COUNT = "KEY_APP_LAUNCH_COUNT"

    const val KEY_FIRST_OPEN = "KEY_FIRST_OPEN"

    const val KEY_USER_OPEN_TIME = "KEY_USER_OPEN_TIME"

    /**
     * BOX_ID drops the KEY_ prefix used by its neighbours; both its name and its stored string are
     * BOX_ID.
     */
    const val BOX_ID = "BOX_ID"

    const val KEY_COUPON_SHOW = "KEY_COUPON_SHOW"
    const val KEY_COUPON_TIME = "KEY_COUPON_TIME"

    // ===== 其他配置 =====
    const val KEY_THEME_MODE = "theme_mode"
    const val KEY_LANGUAGE = "language"
    const val KEY_CACHE_TIME = "cache_time"

    // ===== 青少年模式 =====
    /** 青少年模式是否已启用 */
    const val KEY_YOUNG_MODE_ENABLED = "YOUNG_MODE_ENABLED"
    /** 青少年模式密码 */
    const val KEY_YOUNG_MODE_PASSWORD = "YOUNG_MODE_PASSWORD"

    /// 用户是否已同意隐私政策
    const val KEY_PRIVACY_AGREED = "PRIVACY_AGREED"

    /** 广告 SDK 同意状态 */
    const val KEY_SDK_CONSENT = "SDK_CONSENT"
}
