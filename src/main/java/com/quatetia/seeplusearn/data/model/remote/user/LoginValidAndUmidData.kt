package com.quatetia.seeplusearn.data.model.remote.user

import com.google.gson.annotations.SerializedName

// 登录有效性及UMID初始化状态数据类
data class LoginValidAndUmidData(
    @SerializedName("valid") val valid: Boolean = false,
    @SerializedName("isInitUmid") val isInitUmid: Boolean = false
)
