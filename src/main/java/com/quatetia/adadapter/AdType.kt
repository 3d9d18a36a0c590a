/*
 * Lists the five ad formats, each tagged with a lowercase string id.
 */
package com.quatetia.adadapter

/**
 * 广告类型，id 作为 AdEcpmInfo.adType 上报
 */
enum class AdType(val id: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    REWARD("reward"),
    SPLASH("splash")
}
