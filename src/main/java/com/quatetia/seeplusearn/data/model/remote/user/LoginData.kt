package com.quatetia.seeplusearn.data.model.remote.user

import com.google.gson.annotations.SerializedName

// 登录相关数据类
data class LoginData(
    @SerializedName("token") val token: String = "",
    @SerializedName("riskStatus") val riskStatus: String = "",
    @SerializedName("riskId") val riskId: String = "",
    @SerializedName("umInit") val umInit: Boolean = false
)
