package com.quatetia.seeplusearn.data.model.remote.system

import com.google.gson.annotations.SerializedName

/**
 * system/openApp 的返回：本次打开记录 ID、打开次数、首次打开赠送金币、是否弹新人签到
 */
data class OpenAppData(
    @SerializedName("pointId") val pointId: String? = null,
    @SerializedName("openCount") val openCount: Int = 0,
    @SerializedName("firstOpenGiftCoins") val firstOpenGiftCoins: Int = 0,
    @SerializedName("needNewbieSignIn") val needNewbieSignIn: Boolean = false
)
